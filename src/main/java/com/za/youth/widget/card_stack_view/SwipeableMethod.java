package com.za.youth.widget.card_stack_view;

/**
 * Whether cards leave by swipe() (automatic), by the user's drag (manual), both or neither.
 */
public enum SwipeableMethod {
    AutomaticAndManual, Automatic, Manual, None;

    boolean canSwipeAutomatically() {
        return this == AutomaticAndManual || this == Automatic;
    }

    boolean canSwipeManually() {
        return this == AutomaticAndManual || this == Manual;
    }
}
