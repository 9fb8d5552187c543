/*
 * Handles a tap on any GiftBoxAdapter cell. It recovers the item and position that getView stored
 * on the view, records the item as the adapter's selection, refreshes the list, then notifies the
 * adapter's listener if one is set.
 */
package com.za.youth.ui.live_video.adapter;

import android.view.View;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.za.youth.R;
import com.za.youth.ui.live_video.entity.LuckyBoxItem;

class GiftBoxItemClickListener implements View.OnClickListener {
    
    final GiftBoxAdapter adapter;
    
    GiftBoxItemClickListener(GiftBoxAdapter adapter) {
        this.adapter = adapter;
    }
    
    @Override
    @Instrumented
    public void onClick(View view) {
        VdsAgent.onClick(this, view);
        adapter.selectedGift = (LuckyBoxItem) view.getTag(R.id.view_tag_0);
        int viewID = view.getId();
        // The refresh runs before the listener call, and it runs even when no listener is set.
        adapter.notifyDataSetChanged();
        if (adapter.listener != null) {
            adapter.listener.onGiftSelected(adapter.page, viewID, adapter.selectedGift);
        }
    }
}
