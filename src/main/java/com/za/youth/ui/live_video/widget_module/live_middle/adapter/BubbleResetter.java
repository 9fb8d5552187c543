/*
 * Resets a recycled common chat bubble to its default text colour and background, undoing any
 * styling a previous message put on the holder.
 */
package com.za.youth.ui.live_video.widget_module.live_middle.adapter;

import com.za.youth.R;

class BubbleResetter implements LiveMessageAdapter.Resettable {
    final LiveMessageAdapter adapter;
    final LiveMessageAdapter.CommonViewHolder holder;

    BubbleResetter(LiveMessageAdapter adapter, LiveMessageAdapter.CommonViewHolder holder) {
        this.adapter = adapter;
        this.holder = holder;
    }

    @Override
    public void reset() {
        // The colour is looked up through the adapter's context on each reset, so this object
        // keeps no state of its own beyond the adapter and holder.
        holder.contentView.setTextColor(adapter.context.getResources().getColor(R.color.color_221C33));
        holder.contentView.setBackgroundResource(R.drawable.live_chat_msg_bg);
    }
}
