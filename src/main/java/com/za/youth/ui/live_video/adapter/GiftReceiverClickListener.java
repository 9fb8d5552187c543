/*
 * Handles a tap on a GiftReceiverAdapter row. It takes the user stored on the row, makes it the
 * adapter's selectedReceiver, redraws so the check mark moves, then reports the user to the
 * adapter's listener, if one is set.
 */
package com.za.youth.ui.live_video.adapter;

import android.view.View;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.za.youth.R;
import com.za.youth.ui.live_video.entity.LiveUserEntity;

class GiftReceiverClickListener implements View.OnClickListener {

    final GiftReceiverAdapter adapter;

    GiftReceiverClickListener(GiftReceiverAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    @Instrumented
    public void onClick(View view) {
        VdsAgent.onClick(this, view);
        adapter.selectedReceiver = (LiveUserEntity) view.getTag(R.id.view_tag_0);
        // The check mark moves before the listener is told, so a listener that reads the adapter
        // sees the new selection.
        adapter.notifyDataSetChanged();
        if (adapter.listener != null) {
            adapter.listener.onReceiverSelected(adapter.selectedReceiver);
        }
    }
}
