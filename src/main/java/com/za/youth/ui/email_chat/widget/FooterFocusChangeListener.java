/*
 * When the footer's input gains focus, this closes the emoji and voice panels, deselects both
 * toggle icons and asks the footer to show the soft keyboard. Losing focus changes nothing.
 */
package com.za.youth.ui.email_chat.widget;

import android.view.View;
import android.widget.RelativeLayout;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

class FooterFocusChangeListener implements View.OnFocusChangeListener {

    final EmailChatFooter footer;

    FooterFocusChangeListener(EmailChatFooter footer) {
        this.footer = footer;
    }

    @Override
    @Instrumented
    public void onFocusChange(View v, boolean hasFocus) {
        // The focus event is reported to VdsAgent before any footer state changes.
        VdsAgent.onFocusChange(this, v, hasFocus);
        // Both panels and both icons are reset together, so the toggle icons match the closed
        // panels.
        if (hasFocus) {
            View emojiLayout = footer.emojiLayout;
            emojiLayout.setVisibility(View.GONE);
            VdsAgent.onSetViewVisibility(emojiLayout, View.GONE);
            RelativeLayout voiceLayout = footer.voiceLayout;
            voiceLayout.setVisibility(View.GONE);
            VdsAgent.onSetViewVisibility(voiceLayout, View.GONE);
            footer.voiceIcon.setSelected(false);
            footer.emojiIcon.setSelected(false);
            //显示软键盘
            footer.showKeyboard();
        }
    }
}
