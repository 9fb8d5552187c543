package com.za.youth.util2;

import android.content.Context;

import com.za.youth.widget.AppCommonDialog;

/**
 * The warning dialog only informs: both buttons just close it.
 */
class WarnDialogClickListener implements AppCommonDialog.OnDialogClickListener {
    final Context context;

    WarnDialogClickListener(Context context) {
        this.context = context;
    }

    @Override
    public void onCancelBtnClick() {
    }

    @Override
    public void onSureBtnClick() {
    }
}
