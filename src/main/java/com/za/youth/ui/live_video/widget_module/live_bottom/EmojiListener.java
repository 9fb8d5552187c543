/*
 * Forwards emoji-panel events into the layout's input field: a selected emoji is inserted as text,
 * and backspace deletes a character through deleteInputChar.
 */
package com.za.youth.ui.live_video.widget_module.live_bottom;

import com.za.youth.ui.email_chat.adapter.EmojiPagerAdapter;

class EmojiListener implements EmojiPagerAdapter.EmojiListener {
    final LiveBottomLayout layout;
    EmojiListener(LiveBottomLayout layout) {
      this.layout = layout;
    }

    @Override
    public void onEmojiSelected(String emoji) {
        layout.insertText(emoji);
    }

    @Override
    public void onBackspace() {
        layout.deleteInputChar();
    }
}
