/*
 * Applies a weight picked in the picker: its key and text go onto the edit activity, the text is
 * shown, and the key is sent as field type 5.
 */
package com.za.youth.ui.profile;

import com.za.youth.framework.picker.PickerItem;
import com.za.youth.widget.address.AddressPickerFactory;

/**
 * A chosen weight: its key is saved (field type 5) and its text shown.
 */
class WeightPickListener implements AddressPickerFactory.ItemCallback {
    final MyProfileEditActivity activity;

    WeightPickListener(MyProfileEditActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemSelected(PickerItem item) {
        // A null pick leaves everything unchanged.
        if (item == null) {
            return;
        }
        activity.weight = item.key;
        activity.weightText = item.value;
        activity.showWeight(item.value);
        activity.presenter.updateProfileField(String.valueOf(item.key), 5);
    }
}
