/*
 * Forwards emoji panel events to the owning footer's listener. A picked emoji key is passed on
 * through onTextSend, and backspace is passed straight through. Both are dropped while
 * footerListener is null.
 */
package com.za.youth.ui.moments.publish.widget;

import com.za.youth.ui.email_chat.adapter.EmojiPagerAdapter;

class FooterEmojiListener implements EmojiPagerAdapter.EmojiListener {

    final MomentPublishFooter footer;

    FooterEmojiListener(MomentPublishFooter owner) {
        this.footer = owner;
    }

    @Override
    public void onEmojiSelected(String key) {
        if (footer.footerListener != null) {
            footer.footerListener.onTextSend(key);
        }
    }

    @Override
    public void onBackspace() {
        if (footer.footerListener != null) {
            footer.footerListener.onBackspace();
        }
    }

}
