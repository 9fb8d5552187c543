/*
 * Click handler for one sticker row: after reporting the click to the analytics agent, it records
 * the tapped sticker on the holder, redraws the selection and passes the sticker and adapter
 * position to the adapter's listener.
 */
package com.za.youth.ui.moments.photo_and_video.adapter;

import android.view.View;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.za.youth.ui.moments.photo_and_video.media.Sticker;

class StickerClickListener implements View.OnClickListener {
    final StickerAdapter.StickerViewHolder holder;
    final Sticker sticker;

    StickerClickListener(StickerAdapter.StickerViewHolder holder, Sticker sticker) {
        this.holder = holder;
        this.sticker = sticker;
    }

    @Override
    @Instrumented
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        // With no listener set, a tap changes nothing, not even the holder's selection.
        if (holder.outer.listener != null) {
            holder.sticker = sticker;
            holder.updateSelection();
            holder.outer.listener.onStickerClick(sticker, holder.getAdapterPosition());
        }
    }
}
