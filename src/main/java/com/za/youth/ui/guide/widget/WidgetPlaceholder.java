/*
 * Declares an empty package-private class with no fields or methods.
 */
package com.za.youth.ui.guide.widget;

class WidgetPlaceholder {
}
