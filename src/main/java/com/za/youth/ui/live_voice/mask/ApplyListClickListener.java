/*
 * Click handler for the apply-count mask. A click reaching onUnthrottledClick calls
 * onLinkMicStatus(false) on the target activity, and VoiceMaskApplyListView passes the same
 * activity in both constructor slots.
 */
package com.za.youth.ui.live_voice.mask;

import android.view.View;

import com.za.youth.ui.live_video.BaseLiveActivity;
import com.za.youth.ui.live_video.madk.MaskClickHandler;

class ApplyListClickListener extends MaskClickHandler {
    final VoiceMaskApplyListView listView;
    final BaseLiveActivity targetActivity;

    ApplyListClickListener(VoiceMaskApplyListView voiceMaskApplyListView, BaseLiveActivity baseLiveActivity, BaseLiveActivity targetActivity) {
        super(baseLiveActivity);
        this.listView = voiceMaskApplyListView;
        this.targetActivity = targetActivity;
    }

    @Override
    public void onUnthrottledClick(View v) {
        this.targetActivity.onLinkMicStatus(false);
    }
}
