package com.za.youth.util2;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;

import com.za.youth.widget.AppCommonDialog;

/**
 * Confirming the permission rationale opens the system page of this app, where the user can grant
 * the permission; cancel leaves it.
 */
class PermissionDialogClickListener implements AppCommonDialog.OnDialogClickListener {
    final Context context;

    PermissionDialogClickListener(Context context) {
        this.context = context;
    }

    @Override
    public void onCancelBtnClick() {
    }

    @Override
    public void onSureBtnClick() {
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        intent.setData(Uri.parse("package:" + context.getPackageName()));
        context.startActivity(intent);
    }
}
