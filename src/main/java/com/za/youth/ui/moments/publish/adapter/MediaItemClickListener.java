/*
 * Routes a tap on a media grid cell to the adapter's listener, picking the callback from the item
 * bound at construction: the add placeholder triggers onAddClick, an image reports its position
 * with all media paths, and a video item passes its path to onVoicePlay. Nothing happens while the
 * adapter has no listener.
 */
package com.za.youth.ui.moments.publish.adapter;

import android.view.View;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.za.youth.ui.moments.publish.util.MediaUtils;

class MediaItemClickListener implements View.OnClickListener {

    final MediaAdapter.MediaViewHolder holder;
    final MediaAdapter.MediaItem item;

    MediaItemClickListener(MediaAdapter.MediaViewHolder holder, MediaAdapter.MediaItem item) {
        this.holder = holder;
        this.item = item;
    }

    @Override
    @Instrumented
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        if (holder.adapter.listener != null) {
            if (MediaUtils.isAddItem(item.path)) {
                holder.adapter.listener.onAddClick(v);
            } else {
                if (holder.adapter.isImageItem(item)) {
                    // The adapter position is reduced by one before it is reported, so a cell at
                    // position 3 is reported as index 2.
                    holder.adapter.listener.onMediaClick(v, holder.getAdapterPosition() - 1,
                            holder.adapter.getMediaPaths());
                } else if (holder.adapter.isVideoItem(item)) {
                    holder.adapter.listener.onVoicePlay(v, item.path);
                }
            }
        }
    }
}
