package com.za.youth.ui.profile.view;

/**
 * Sends one profile field update; the type picks the field.
 */
public interface ProfileFieldUpdater {

    void updateField(String value, int type);
}
