/*
 * Turns the message adapter's action callback into a rank-change notice on the layout's
 * contributor listener.
 */
package com.za.youth.ui.live_video.widget_module.live_middle;

import com.za.youth.ui.live_video.widget_module.live_middle.adapter.LiveMessageAdapter;

class LiveMiddleMessageListListener implements LiveMessageAdapter.ClickListener {

    private final LiveMiddleLayout layout;

    LiveMiddleMessageListListener(LiveMiddleLayout layout) {
        this.layout = layout;
    }

    @Override
    public void onAction() {
        // Assumes contributorListener is already set on the layout; it is dereferenced with no
        // null check.
        layout.contributorListener.onRankChanged();
    }
}
