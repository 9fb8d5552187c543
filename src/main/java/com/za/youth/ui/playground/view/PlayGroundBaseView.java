/*
 * Declares no methods and, unlike the other view interfaces here, extends nothing.
 */
package com.za.youth.ui.playground.view;

public interface PlayGroundBaseView {
}
