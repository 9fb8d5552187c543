/*
 * Adapts grid callbacks to the pager adapter's emojiListener: a chosen emoji is forwarded
 * unchanged and the grid's cancel cell becomes a backspace, with both dropped while emojiListener
 * is null.
 */
package com.za.youth.ui.email_chat.adapter;

class EmojiPagerListener implements EmojiGridAdapter.OnEmojiClickListener {
    final EmojiPagerAdapter adapter;

    EmojiPagerListener(EmojiPagerAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onEmojiSelected(String emoji) {
        if (adapter.emojiListener != null) {
            adapter.emojiListener.onEmojiSelected(emoji);
        }
    }

    @Override
    public void onCancel() {
        if (adapter.emojiListener != null) {
            adapter.emojiListener.onBackspace();
        }
    }
}
