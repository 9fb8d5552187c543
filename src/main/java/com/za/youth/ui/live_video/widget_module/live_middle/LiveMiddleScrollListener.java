/*
 * Clears the new-message counter and hides the new-message tip as soon as the user starts dragging
 * the message list.
 */
package com.za.youth.ui.live_video.widget_module.live_middle;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.growingio.android.sdk.autoburry.VdsAgent;

class LiveMiddleScrollListener extends RecyclerView.OnScrollListener {

    private final LiveMiddleLayout layout;

    LiveMiddleScrollListener(LiveMiddleLayout layout) {
        this.layout = layout;
    }

    @Override
    public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
        super.onScrollStateChanged(recyclerView, newState);
        // Only the start of a drag counts; settling or idle states leave the counter and tip as
        // they are.
        if (newState == RecyclerView.SCROLL_STATE_DRAGGING) {
            layout.newMsgCount = 0;
            TextView msgTipsView = layout.msgTipsView;
            msgTipsView.setVisibility(View.GONE);
            // Reports the visibility change to the tracker alongside the real change.
            VdsAgent.onSetViewVisibility(msgTipsView, View.GONE);
        }
    }
}
