/*
 * Editor action listener for the EmailChatFooter input: the keyboard's send action calls the
 * footer's sendText.
 */
package com.za.youth.ui.email_chat.widget;

import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

class FooterEditorActionListener implements TextView.OnEditorActionListener {

    final EmailChatFooter footer;

    FooterEditorActionListener(EmailChatFooter footer) {
        this.footer = footer;
    }

    @Override
    public boolean onEditorAction(TextView view, int actionId, KeyEvent event) {
        // Returning true consumes the send action so the editor does no default handling; other
        // actions return false and fall through.
        if (actionId == EditorInfo.IME_ACTION_SEND) {
            //发送消息
            footer.sendText();
            return true;
        }
        return false;
    }
}
