package com.talreren.base.widget.picker.model;

/**
 * An entry of a picker wheel.
 */
public interface IPickerItem {

    /**
     * The text the wheel shows.
     */
    String getText();
}
