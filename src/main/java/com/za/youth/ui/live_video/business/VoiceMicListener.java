/*
 * Connects the voice mic layout to the activity. Selecting a member opens an invite dialog for
 * that id, and a plain click shows the link board.
 */
package com.za.youth.ui.live_video.business;

import com.za.youth.ui.live_video.widget_module.live_middle.LiveVoiceMicLayout;

/**
 * 播麦下麦监听
*/
 class VoiceMicListener implements LiveVoiceMicLayout.LinkMicListener {
     final LiveActivity liveActivity;

    VoiceMicListener(LiveActivity liveActivity) {
        this.liveActivity = liveActivity;
    }

    @Override
    public void onMicSelected(String memberId) {
        // memberId must be numeric text; Long.valueOf throws NumberFormatException otherwise,
        // including for null.
        liveActivity.showInviteDialog(Long.valueOf(memberId));
    }

    /**
     * 显示申请麦位列表
     */
    @Override
    public void onClick() {
        liveActivity.showLinkBoard();
    }
}
