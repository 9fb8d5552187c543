/*
 * Connects the emoji pager to the footer's input: picking an emoji inserts its name as text, and
 * backspace calls deleteBeforeCursor on the footer.
 */
package com.za.youth.ui.email_chat.widget;

import com.za.youth.ui.email_chat.adapter.EmojiPagerAdapter;

class FooterEmojiListener implements EmojiPagerAdapter.EmojiListener {
    final EmailChatFooter footer;

    FooterEmojiListener(EmailChatFooter footer) {
        this.footer = footer;
    }

    @Override
    public void onEmojiSelected(String name) {
        footer.insertText(name);
    }

    @Override
    public void onBackspace() {
        footer.deleteBeforeCursor();
    }

}
