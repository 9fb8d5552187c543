/*
 * When the message adapter resets, restores the live frame's view background to the live_frame
 * drawable resource.
 */
package com.za.youth.ui.live_video;

import com.za.youth.R;
import com.za.youth.ui.live_video.widget_module.live_middle.adapter.LiveMessageAdapter;

class MessageAdapterResetListener implements LiveMessageAdapter.Resettable {
    final BaseLiveActivity activity;

    MessageAdapterResetListener(BaseLiveActivity activity) {
        this.activity = activity;
    }

    @Override
    public void reset() {
        activity.liveFrame.setFrameViewBg(R.drawable.live_frame);
    }
}
