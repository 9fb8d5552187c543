/*
 * Adapts the picker's three-item selection callback to ItemCallback by forwarding only the first
 * item, which fits single-wheel pickers.
 */
package com.za.youth.widget.address;

import com.za.youth.framework.picker.PickerItem;
import com.talreren.base.widget.picker.LinkagePicker;

/**
 * picker选择监听 转换为 回调监听
 */
final class SelectListenerAdapter implements LinkagePicker.OnOptionsSelectListener<PickerItem> {

    final AddressPickerFactory.ItemCallback listener;

    SelectListenerAdapter(AddressPickerFactory.ItemCallback listener) {
        this.listener = listener;
    }

    @Override
    public void onOptionsSelect(PickerItem options1, PickerItem options2, PickerItem options3) {
        // The listener is called without a null check, so it must be non-null.
        listener.onItemSelected(options1);
    }
}
