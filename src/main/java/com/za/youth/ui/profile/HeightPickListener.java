/*
 * Copies the picked item's key into the activity's height field and its text into heightText, then
 * shows the text. The key goes to the presenter as field 6. A null item changes nothing.
 */
package com.za.youth.ui.profile;

import com.za.youth.framework.picker.PickerItem;
import com.za.youth.widget.address.AddressPickerFactory;

/**
 * A chosen height: its key is saved (field type 6) and its text shown.
 */
class HeightPickListener implements AddressPickerFactory.ItemCallback {
    final MyProfileEditActivity activity;

    HeightPickListener(MyProfileEditActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemSelected(PickerItem item) {
        if (item == null) {
            return;
        }
        activity.height = item.key;
        activity.heightText = item.value;
        activity.showHeight(item.value);
        // The key goes out as a string; for example, a key of 170 is sent as "170".
        activity.presenter.updateProfileField(String.valueOf(item.key), 6);
    }
}
