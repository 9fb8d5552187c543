/*
 * The four exits, plus two fixed, read-only lists: HORIZONTAL holds Left and Right, and FREEDOM
 * holds all four in declaration order.
 */
package com.za.youth.widget.card_stack_view;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/**
 * Where a card leaves the stack.
 */
public enum SwipeDirection {
    Left, Right, Top, Bottom;

    public static final List<SwipeDirection> HORIZONTAL = Collections.unmodifiableList(Arrays.asList(Left, Right));
    public static final List<SwipeDirection> FREEDOM = Collections.unmodifiableList(Arrays.asList(values()));
}
