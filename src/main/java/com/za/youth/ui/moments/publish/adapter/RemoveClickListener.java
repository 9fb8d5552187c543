/*
 * Forwards a tap on a media cell's remove control to the adapter listener's onMediaDeleted with
 * the bound item's path, and does nothing when no listener is set.
 */
package com.za.youth.ui.moments.publish.adapter;

import android.view.View;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

class RemoveClickListener implements View.OnClickListener {

    final MediaAdapter.MediaViewHolder holder;
    final MediaAdapter.MediaItem item;

    RemoveClickListener(MediaAdapter.MediaViewHolder holder, MediaAdapter.MediaItem item) {
        this.holder = holder;
        this.item = item;
    }

    @Override
    @Instrumented
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        if (holder.adapter.listener != null) {
            // The item is identified by its path, not by its position.
            holder.adapter.listener.onMediaDeleted(item.path);
        }
    }
}
