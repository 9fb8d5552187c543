/*
 * Opens the rank list dialog from the middle layout, or only shows a toast when no network is
 * available. The dialog is built once with the room id, kept in the activity's exitDialog field
 * and reused on later clicks.
 */
package com.za.youth.ui.live_video;

import com.za.youth.App;
import com.za.youth.R;
import com.za.youth.ui.live_video.dialog.TrueHeartListDialog;
import com.za.youth.ui.live_video.widget_module.live_middle.LiveMiddleLayout;
import com.talreren.base.util.NetworkUtils;
import com.talreren.base.util.ToastUtils;

class MiddleRankClickListener implements LiveMiddleLayout.ContributorRankListener {
    final BaseLiveActivity activity;

    MiddleRankClickListener(BaseLiveActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onRankChanged() {
        if (!NetworkUtils.isNetworkAvailable(activity)) {
            ToastUtils.showToastRes(App.getAppContext(), R.string.no_network_connected);
            return;
        }

        // RankButtonClickListener fills the same field, so the dialog keeps the send-gift callback
        // of whichever listener created it first.
        if (activity.exitDialog == null) {
            activity.exitDialog = new TrueHeartListDialog(activity, activity.roomId);
            activity.exitDialog.setSendGiftListener(new MiddleRankDialogListener(this));
        }

        if (activity.exitDialog != null) {
            activity.exitDialog.showFullscreen();
        }
    }
}
