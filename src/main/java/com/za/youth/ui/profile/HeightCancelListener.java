/*
 * Receives the height picker's dialog from the picker factory and only turns on
 * cancel-on-outside-touch, leaving the rest of the dialog as the factory built it.
 */
package com.za.youth.ui.profile;

import com.za.youth.widget.address.AddressPickerFactory;
import com.talreren.base.widget.picker.base.BasePickerView;

/**
 * Lets a tap outside the height picker cancel it.
 */
class HeightCancelListener implements AddressPickerFactory.PickerCallback {
    final MyProfileEditActivity activity;

    HeightCancelListener(MyProfileEditActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPicker(BasePickerView dialog) {
        dialog.setCanceledOnTouchOutside(true);
    }
}
