/*
 * Choice entry for a picker widget: value is the text shown, key holds its integer code, and
 * isSelected marks the current choice.
 */
package com.za.youth.framework.picker;

import com.talreren.base.widget.picker.model.IPickerItem;
import com.talreren.network.model.UniqueKeyModel;

public class PickerItem extends UniqueKeyModel implements IPickerItem {
    public boolean isSelected;

    public int key;
    public String value;

    public PickerItem(String value, int key) {
        this.value = value;
        this.key = key;
    }

    @Override
    public String getText() {
        return this.value;
    }

    @Override
    public String[] uniqueKey() {
        // Returns an empty array, so the item declares no unique key fields.
        return new String[0];
    }
}
