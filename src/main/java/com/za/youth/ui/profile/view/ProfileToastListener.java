package com.za.youth.ui.profile.view;

/**
 * Callback for showing a snack message with a caller-given duration.
 */
public interface ProfileToastListener {

    void showSnack(String message, int duration);
}
