package com.za.youth.widget.card_stack_view;

/**
 * Which edge the cards under the top one peek out from; None stacks them in place, only smaller.
 */
public enum StackFrom {
    None, Top, Bottom, Left, Right
}
