/*
 * Declares an empty package-private class with no members or behavior.
 */
package com.talreren.android.im.business;

class ImPlaceholder {
}
