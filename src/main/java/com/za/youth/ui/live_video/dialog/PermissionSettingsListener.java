/*
 * Button handler for a permission prompt shown by DirectInviteAnimDialogComponent. Cancel only
 * closes the component. Confirm opens the system app details settings screen for this app's
 * package and then closes the component.
 */
package com.za.youth.ui.live_video.dialog;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.za.youth.widget.AppCommonDialog;

public final class PermissionSettingsListener implements AppCommonDialog.OnDialogClickListener {
    final Context context;
    final DirectInviteAnimDialogComponent component;

    PermissionSettingsListener(DirectInviteAnimDialogComponent outer, Context context) {
        this.component = outer;
        this.context = context;
    }

    public void onCancelBtnClick() {
        this.component.dismissAllowingStateLoss();
    }

    public void onSureBtnClick() {
        Intent intent = new Intent();
        intent.setAction("android.settings.APPLICATION_DETAILS_SETTINGS");
        // The package URI makes the settings screen open on this app's own details page, not on a
        // list of all apps.
        intent.setData(Uri.parse("package:" + this.context.getPackageName()));
        this.context.startActivity(intent);
        this.component.dismissAllowingStateLoss();
    }
}
