package com.talreren.base.widget.picker;

import android.content.Context;
import android.view.View;
import android.widget.NumberPicker;

import com.talreren.base.widget.picker.base.BasePickerView;
import com.talreren.base.widget.picker.model.IPickerItem;

import java.util.Collections;
import java.util.List;

/**
 * Up to three linked wheels (e.g. province, city, district): the second shows the list that
 * belongs to the first wheel's choice, the third the list that belongs to the first two.
 */
public class LinkagePicker<T extends IPickerItem> extends BasePickerView {

    public interface OnOptionsSelectListener<T> {
        /**
         * The chosen item of each wheel; null for a wheel that is not there or is empty.
         */
        void onOptionsSelect(T options1, T options2, T options3);
    }

    private final NumberPicker wheel1;
    private final NumberPicker wheel2;
    private final NumberPicker wheel3;
    private List<T> items1 = Collections.emptyList();
    private List<? extends List<T>> items2;
    private List<? extends List<? extends List<T>>> items3;
    private OnOptionsSelectListener<T> listener;

    public LinkagePicker(Context context) {
        super(context);
        wheel1 = addWheel();
        wheel2 = addWheel();
        wheel3 = addWheel();
        wheel1.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                fill(newVal, 0, 0);
            }
        });
        wheel2.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                fill(wheel1.getValue(), newVal, 0);
            }
        });
    }

    /**
     * The three lists share their indices; items2 and items3 may be null for fewer wheels.
     */
    public void setPicker(List<T> items1, List<? extends List<T>> items2,
                          List<? extends List<? extends List<T>>> items3, boolean linkage) {
        this.items1 = items1 == null ? Collections.<T>emptyList() : items1;
        this.items2 = items2;
        this.items3 = items3;
        wheel2.setVisibility(items2 == null ? View.GONE : View.VISIBLE);
        wheel3.setVisibility(items3 == null ? View.GONE : View.VISIBLE);
        fill(0, 0, 0);
    }

    public void setCyclic(boolean cyclic1, boolean cyclic2, boolean cyclic3) {
        wheel1.setWrapSelectorWheel(cyclic1);
        wheel2.setWrapSelectorWheel(cyclic2);
        wheel3.setWrapSelectorWheel(cyclic3);
    }

    /**
     * Selects a position in each wheel; -1 selects the first.
     */
    public void setSelectOptions(int option1, int option2, int option3) {
        fill(Math.max(0, option1), Math.max(0, option2), Math.max(0, option3));
    }

    public void setOnOptionsSelectListener(OnOptionsSelectListener<T> listener) {
        this.listener = listener;
    }

    private void fill(int p1, int p2, int p3) {
        setWheel(wheel1, items1, p1);
        setWheel(wheel2, at(items2, wheel1.getValue()), p2);
        setWheel(wheel3, at(at(items3, wheel1.getValue()), wheel2.getValue()), p3);
    }

    private static <E> E at(List<? extends E> list, int position) {
        return list == null || position < 0 || position >= list.size() ? null : list.get(position);
    }

    @Override
    protected void onConfirm() {
        if (listener == null) {
            return;
        }
        T first = at(items1, wheel1.getValue());
        List<T> second = at(items2, wheel1.getValue());
        List<? extends List<T>> thirdGroup = at(items3, wheel1.getValue());
        listener.onOptionsSelect(first, at(second, wheel2.getValue()), at(at(thirdGroup, wheel2.getValue()), wheel3.getValue()));
    }
}
