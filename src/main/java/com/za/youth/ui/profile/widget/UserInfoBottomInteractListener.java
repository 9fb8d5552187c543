/*
 * Opens the guard dialog from the user-info bottom bar when a guard item is clicked.
 */
package com.za.youth.ui.profile.widget;

import com.za.youth.ui.live_video.dialog.LiveGuardDialog;
import com.talreren.base.frame.activity.BaseActivity;

/**
 * 守护点击事件
 */
class UserInfoBottomInteractListener implements AutoProfileInteractRecord.GuardItemClickListener {

    final UserInfoBottomView view;

    UserInfoBottomInteractListener(UserInfoBottomView v) {
        super();
        view = v;
    }

    @Override
    public void onGuardClick() {
        // The view's context must be a BaseActivity. The user id fills both id arguments, and the
        // already-guarded flag is set only when profileInfo has been loaded.
        LiveGuardDialog dialog = new LiveGuardDialog((BaseActivity) view.getContext());
        dialog.open(view.userId, view.userId, "LiveRoomProfile");

        if (view.profileInfo != null) {
            dialog.setAlreadyGuarded(view.profileInfo.isHasGuard);
        }
        dialog.showFromBottom();
    }
}
