/*
 * Click handler for one audience item that reports its position to the adapter's
 * audienceClickListener, if one is set.
 */
package com.za.youth.ui.live_video.widget_module.live_middle.adapter;

import android.view.View;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

/**
 * 观众信息Item点击事件
 */
class ViewerItemClickListener implements View.OnClickListener {
    final LiveViewerAdapter adapter;
    /**
     * The position is fixed when the listener is created, so it names the index the item had at
     * that time.
     */
    final int position;

    ViewerItemClickListener(LiveViewerAdapter liveViewerAdapter, int i) {
        adapter = liveViewerAdapter;
        position = i;
    }

    @Override
    @Instrumented
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        if (adapter.audienceClickListener != null) {
            adapter.audienceClickListener.onAudienceClick(position);
        }
    }
}
