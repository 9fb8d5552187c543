/*
 * Handles a denied microphone request by pointing the user to system settings in a warning dialog.
 * micGranted stays false, so the microphone button remains clickable.
 */
package com.za.youth.ui.live_video.dialog;

import com.za.youth.R;
import com.za.youth.util2.PermissionUtils;
import com.talreren.permission.Action;

import java.util.List;

class MicDeniedAction implements Action {
    final LivePermissionDialog dialog;

    MicDeniedAction(LivePermissionDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onAction(List<String> list) {
        PermissionUtils.showWarnDialog(dialog.context, R.string.goto_setting_to_grand_mic_permission);
    }
}
