/*
 * Handles the "order more" button in the KTV music list. It sends a click analytics event for page
 * LiveHousePage and element OrderMoreButtonClick, with the adapter's roomId as receiver id. It
 * then calls onMusicAction with no song and only the third flag set.
 */
package com.za.youth.ui.live_video.adapter;

import android.view.View;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.za.youth.analytics3.PageEvent;

class OrderMoreClickListener implements View.OnClickListener {

    final KtvMusicListAdapter adapter;

    OrderMoreClickListener(KtvMusicListAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    @Instrumented
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        PageEvent.createClickEvent()
                .setPageName("LiveHousePage")
                .setElementName("OrderMoreButtonClick")
                .setReceiverId(adapter.roomId)
                .send();
        // The listener is called without a null check, so adapter.listener must be set before this
        // button can be tapped.
        adapter.listener.onMusicAction(null, false, true);
    }
}
