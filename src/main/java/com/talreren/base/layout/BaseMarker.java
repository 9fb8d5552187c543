/*
 * Declares an empty package-private class with no members.
 */
package com.talreren.base.layout;

class BaseMarker {
}
