/*
 * Runs when the permission request from MainActivity is denied. It ignores the passed list and
 * checks state directly: a missing storage permission shows a settings warning dialog.
 */
package com.za.youth.ui.main;

import com.za.youth.App;
import com.za.youth.R;
import com.za.youth.util2.LocationManager;
import com.za.youth.util2.PermissionUtils;
import com.talreren.base.util.SpUtils;
import com.talreren.permission.Action;
import com.talreren.permission.lib.ZAPermission;

import java.util.List;

class PermissionDeniedAction implements Action {
    final MainActivity activity;

    PermissionDeniedAction(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAction(List<String> permissions) {
        if (!ZAPermission.hasPermissions(activity.getContext(), "android.permission.READ_EXTERNAL_STORAGE", "android.permission.WRITE_EXTERNAL_STORAGE")) {
            PermissionUtils.showWarnDialog(activity, R.string.goto_setting_to_grand_storage_permission);
        }
        // Location starts only if it was never reported (the flag defaults to false) and the
        // location permissions are held.
        if (!SpUtils.getBoolean(App.getAppContext(), "has_report_location", false)
                && ZAPermission.hasPermissions(App.getAppContext(), "android.permission.ACCESS_COARSE_LOCATION", "android.permission.ACCESS_FINE_LOCATION")) {
            LocationManager.getInstance().startLocation();
        }
    }
}
