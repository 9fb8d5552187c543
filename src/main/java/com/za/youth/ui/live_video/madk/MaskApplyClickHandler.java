package com.za.youth.ui.live_video.madk;

import android.view.View;

import com.za.youth.ui.live_video.BaseLiveActivity;

class MaskApplyClickHandler extends MaskClickHandler {
    final MaskApplyListView listView;

    /**
     * The input panel check in MaskClickHandler uses activity, but the panel opens on targetActivity.
     */
    MaskApplyClickHandler(MaskApplyListView listView, BaseLiveActivity activity, BaseLiveActivity targetActivity) {
        super(activity);
        this.listView = listView;
        this.targetActivity = targetActivity;
    }

    final BaseLiveActivity targetActivity;
    @Override
    public void onUnthrottledClick(View v) {
        targetActivity.onLinkMicStatus(false);
    }
}
