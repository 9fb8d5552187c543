/*
 * Handles a click on the header charm value. Without network it only shows a toast. Otherwise it
 * reports an access point event on every click, then shows the rank list dialog held in the
 * activity's exitDialog field, creating it with the room id on first use.
 */
package com.za.youth.ui.live_video;

import com.za.youth.App;
import com.za.youth.R;
import com.za.youth.analytics3.AccessPointEvent;
import com.za.youth.ui.live_video.dialog.TrueHeartListDialog;
import com.za.youth.ui.live_video.widget_module.live_header.LiveHeaderLayout;
import com.talreren.base.util.NetworkUtils;
import com.talreren.base.util.ToastUtils;

class RankButtonClickListener implements LiveHeaderLayout.CharmValueClickListener {
    final BaseLiveActivity activity;

    RankButtonClickListener(BaseLiveActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick() {
        if (!NetworkUtils.isNetworkAvailable(activity)) {
            ToastUtils.showToastRes(App.getAppContext(), R.string.no_network_connected);
            return;
        }

        AccessPointEvent.newEvent()
            .setResourceKey("SFRoomZhenxinRank")
            .setExtInt1(2)
            .setAccessPointDesc("魅力值数值按钮点击")
            .report();

        // MiddleRankClickListener shares this field, so an existing dialog keeps the send-gift
        // callback set by whichever listener built it.
        if (activity.exitDialog == null) {
            activity.exitDialog = new TrueHeartListDialog(activity, activity.roomId);
            activity.exitDialog.setSendGiftListener(new HeaderRankDialogListener(this));
        }

        if (activity.exitDialog != null) {
            activity.exitDialog.showFullscreen();
        }
    }
}
