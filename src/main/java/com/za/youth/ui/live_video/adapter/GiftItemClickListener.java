/*
 * Handles a tap on any GiftAdapter cell. It reads the gift and position that getView stored on the
 * view, saves the gift as selectedGift, refreshes the adapter and then reports page, position and
 * gift to the adapter's listener, if one is set.
 */
package com.za.youth.ui.live_video.adapter;

import android.view.View;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.za.youth.R;
import com.za.youth.ui.live_video.entity.GiftInfo;

class GiftItemClickListener implements View.OnClickListener {
    
    final GiftAdapter adapter;
    
    GiftItemClickListener(GiftAdapter adapter) {
        this.adapter = adapter;
    }
    
    @Override
    @Instrumented
    public void onClick(View view) {
        VdsAgent.onClick(this, view);
        adapter.selectedGift = (GiftInfo) view.getTag(R.id.view_tag_0);
        int position = view.getId();
        // The refresh happens before the listener is told, and also when no listener is set.
        adapter.notifyDataSetChanged();
        if (adapter.listener != null) {
            adapter.listener.onGiftSelected(adapter.page, position, adapter.selectedGift);
        }
    }
}
