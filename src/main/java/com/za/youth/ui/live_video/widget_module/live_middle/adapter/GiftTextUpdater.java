/*
 * Receives gift message text that arrives after the holder was created and writes it into that
 * holder's gift view. On cancel it falls back to the text captured at construction.
 */
package com.za.youth.ui.live_video.widget_module.live_middle.adapter;

import android.text.SpannableStringBuilder;

import com.za.youth.ui.live_video.im.live_bean.base.NoOpLiveMsgListener;

class GiftTextUpdater extends NoOpLiveMsgListener {
    final LiveMessageAdapter adapter;
    final int position;
    final LiveMessageAdapter.GiftViewHolder holder;
    final SpannableStringBuilder text;

    GiftTextUpdater(LiveMessageAdapter adapter, int position, LiveMessageAdapter.GiftViewHolder holder, SpannableStringBuilder text) {
        this.adapter = adapter;
        this.position = position;
        this.holder = holder;
        this.text = text;
    }

    @Override
    public void onMessageText(SpannableStringBuilder msg) {
        // The holder may have been recycled for another row before the text arrives. The view's
        // tag holds the position the view now shows, so text built for position 5 is dropped if
        // the tag reads 8. The tag must already hold an Integer.
        if (position == (int) holder.giftMsgView.getTag()) {
            holder.giftMsgView.setText(msg);
        }
    }

    @Override
    public void onCancel() {
        // This restores the captured text without the position check that onMessageText makes.
        holder.giftMsgView.setText(text);
    }
}
