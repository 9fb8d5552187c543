/*
 * Opens a guard dialog for the profile user when a guard item is clicked and slides it up from the
 * bottom.
 */
package com.za.youth.ui.profile.fragment;

import com.za.youth.ui.live_video.dialog.LiveGuardDialog;
import com.za.youth.ui.profile.widget.AutoProfileInteractRecord;
import com.talreren.base.frame.activity.BaseActivity;

class GuardClickListener implements AutoProfileInteractRecord.GuardItemClickListener {
    final UserGainsFragment fragment;
    final long userId;

    GuardClickListener(UserGainsFragment fragment, long userId) {
        this.fragment = fragment;
        this.userId = userId;
    }

    @Override
    public void onGuardClick() {
        LiveGuardDialog dialog = new LiveGuardDialog((BaseActivity) fragment.getContext());
        dialog.open(userId, userId, "LiveRoomProfile");
        // gainsInfo stays null until the fragment's showAlbumInfo runs, so a click before that
        // leaves the dialog's guard state as the dialog sets it.
        if (null != fragment.gainsInfo) {
            dialog.setAlreadyGuarded(fragment.gainsInfo.isHasGuard);
        }
        dialog.showFromBottom();
    }
}
