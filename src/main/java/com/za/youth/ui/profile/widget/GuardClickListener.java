/*
 * Click handler for the guard item of an interact record; the dialog is hosted by that record's
 * activity.
 */
package com.za.youth.ui.profile.widget;

import com.za.youth.ui.live_video.dialog.LiveGuardDialog;
import com.za.youth.user.UserInfoManager;

// Opens the guard dialog for the current member
class GuardClickListener implements AutoProfileGuardLayout.GuardItemClickListener {
    final AutoProfileInteractRecord interactRecord;

    GuardClickListener(AutoProfileInteractRecord recordView) {
        this.interactRecord = recordView;
    }

    @Override
    public void onGuardClick() {
        // A new dialog is built on every click.
        LiveGuardDialog guardDialog = new LiveGuardDialog(interactRecord.activity);
        // Both id arguments take the signed-in member's id.
        guardDialog.open(UserInfoManager.getInstance().getMemberId(), UserInfoManager.getInstance().getMemberId(), "LiveRoomProfile");
        guardDialog.showFromBottom();
    }
}
