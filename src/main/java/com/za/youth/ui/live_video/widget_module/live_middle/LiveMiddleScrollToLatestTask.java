/*
 * Scrolls the message list so its last item is in view, after clearing the new-message counter and
 * hiding the tip.
 */
package com.za.youth.ui.live_video.widget_module.live_middle;

import android.view.View;

import com.growingio.android.sdk.autoburry.VdsAgent;

class LiveMiddleScrollToLatestTask implements Runnable {

    private final LiveMiddleLayout layout;

    LiveMiddleScrollToLatestTask(LiveMiddleLayout layout) {
        this.layout = layout;
    }

    @Override
    public void run() {
        layout.newMsgCount = 0;
        layout.msgTipsView.setVisibility(View.GONE);
        VdsAgent.onSetViewVisibility(layout.msgTipsView, View.GONE);
        // On an empty adapter this is -1, which is still passed to the layout manager.
        int position = layout.messageAdapter.getItemCount() - 1;
        View view = layout.viewerLayoutManager.findViewByPosition(position);
        // When the last item's view is not laid out its height is unknown, so a fixed -1000 is
        // used; otherwise the offset is minus its height, for example -120 for a 120-pixel row.
        int offset = -1000;
        if (view != null) {
            offset = 0 - view.getHeight();
        }
        layout.viewerLayoutManager.scrollToPositionWithOffset(position, offset);
    }
}
