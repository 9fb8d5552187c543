/*
 * Declares an empty package-private class with no fields or methods.
 */
package com.talreren.android.im.business.history.cache;

class EmptyPlaceholder {
}
