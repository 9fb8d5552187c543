/*
 * One wheel shows the items' texts, and its value is the index into the list. Confirming passes
 * the item at that index to a LinkagePicker listener, with the other two options null.
 */
package com.talreren.base.widget.picker;

import android.content.Context;
import android.widget.NumberPicker;

import com.talreren.base.widget.picker.base.BasePickerView;
import com.talreren.base.widget.picker.model.IPickerItem;

import java.util.Collections;
import java.util.List;

/**
 * One wheel of items; the listener gets the chosen item as its first option.
 */
public class SinglePicker<T extends IPickerItem> extends BasePickerView {

    private final NumberPicker wheel;
    private List<T> items = Collections.emptyList();
    private LinkagePicker.OnOptionsSelectListener<T> listener;

    public SinglePicker(Context context) {
        super(context);
        wheel = addWheel();
    }

    public void setItems(List<T> items) {
        // A null list is stored as empty, so the size checks and onConfirm need no null tests.
        this.items = items == null ? Collections.<T>emptyList() : items;
        setWheel(wheel, this.items, 0);
    }

    public void setSelection(int position) {
        // A position outside the list is ignored and the current selection stays.
        if (position >= 0 && position < items.size()) {
            wheel.setValue(position);
        }
    }

    public void setCyclic(boolean cyclic) {
        wheel.setWrapSelectorWheel(cyclic);
    }

    public void setOnOptionsSelectListener(LinkagePicker.OnOptionsSelectListener<T> listener) {
        this.listener = listener;
    }

    @Override
    protected void onConfirm() {
        // With no items the wheel shows one blank entry at value 0, where get would fail, so the
        // listener is skipped.
        if (listener != null && !items.isEmpty()) {
            listener.onOptionsSelect(items.get(wheel.getValue()), null, null);
        }
    }
}
