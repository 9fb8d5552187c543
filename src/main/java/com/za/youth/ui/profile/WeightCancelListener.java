/*
 * Gets the weight picker dialog through the picker factory's callback and sets it so that a tap
 * outside the dialog cancels it, as on a plain dialog.
 */
package com.za.youth.ui.profile;

import com.za.youth.widget.address.AddressPickerFactory;
import com.talreren.base.widget.picker.base.BasePickerView;

/**
 * Lets a tap outside the weight picker cancel it.
 */
class WeightCancelListener implements AddressPickerFactory.PickerCallback {
    final MyProfileEditActivity activity;

    WeightCancelListener(MyProfileEditActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPicker(BasePickerView dialog) {
        dialog.setCanceledOnTouchOutside(true);
    }
}
