/*
 * Click handler bound to one emoji cell; it keeps that cell's text so a click, after being
 * reported to VdsAgent, passes that emoji to the grid adapter's listener, if any.
 */
package com.za.youth.ui.email_chat.adapter;

import android.view.View;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

class EmojiClickListener implements View.OnClickListener {
    final EmojiGridAdapter adapter;
    /**
     * Captured at bind time; each rebind of a recycled cell installs a new listener carrying the
     * new text.
     */
    final String emojiText;

    EmojiClickListener(EmojiGridAdapter adapter, String emojiText) {
        this.adapter = adapter;
        this.emojiText = emojiText;
    }

    @Override
    @Instrumented
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        if (adapter.listener != null) {
            adapter.listener.onEmojiSelected(emojiText);
        }
    }
}
