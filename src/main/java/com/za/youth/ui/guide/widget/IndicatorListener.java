/*
 * Declares an empty public interface with no methods to implement.
 */
package com.za.youth.ui.guide.widget;

public interface IndicatorListener {
}
