/*
 * Routes the voice mic adapter's list-change callback to the layout's notifyLinkMicClick, the same
 * call a seat tap makes when no mics are counted.
 */
package com.za.youth.ui.live_video.widget_module.live_middle;

import com.za.youth.ui.live_video.widget_module.live_middle.adapter.LiveVoiceMicAdapter;

class LiveMiddleVoiceMicListListener implements LiveVoiceMicAdapter.VoiceMicListListener {

    private final LiveVoiceMicLayout layout;

    LiveMiddleVoiceMicListListener(LiveVoiceMicLayout layout) {
        this.layout = layout;
    }

    @Override
    public void onVoiceMicListChanged() {
        // Runs on every list change, with no check of the user type or mic count.
        layout.notifyLinkMicClick(layout.context);
    }
}
