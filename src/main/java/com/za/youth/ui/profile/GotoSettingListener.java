/*
 * Answers the dialog's confirm button by opening the system's app-details settings screen for this
 * app's own package, where the permission can be granted by hand.
 */
package com.za.youth.ui.profile;

import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;

import com.za.youth.widget.AppCommonDialog;

/**
 * The camera permission was refused for good: confirming opens this app's system settings page.
 */
class GotoSettingListener implements AppCommonDialog.OnDialogClickListener {
    final MyProfileEditActivity activity;

    GotoSettingListener(MyProfileEditActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSureBtnClick() {
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        // The "package:" URI built from this app's package name picks which app's details page
        // Settings opens.
        intent.setData(Uri.fromParts("package", activity.getPackageName(), null));
        activity.startActivity(intent);
    }

    /**
     * Cancel leaves the activity as it is.
     */
    @Override
    public void onCancelBtnClick() {
    }
}
