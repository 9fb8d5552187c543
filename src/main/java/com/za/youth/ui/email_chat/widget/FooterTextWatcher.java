/*
 * Keeps the EmailChatFooter send control enabled only while the input holds non-whitespace text,
 * checking after every change; the before and after callbacks are empty.
 */
package com.za.youth.ui.email_chat.widget;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;

class FooterTextWatcher implements TextWatcher {

    final EmailChatFooter footer;

    FooterTextWatcher(EmailChatFooter footer) {
        this.footer = footer;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // Trimming means input of only spaces, such as "   ", still disables sending; a null
        // sequence disables it too.
        if (s != null && !TextUtils.isEmpty(s.toString().trim())) {
            //设置可以发送
            footer.setSendTvEnable(true);
        } else {
            //设置不可发送
            footer.setSendTvEnable(false);
        }
    }

    @Override
    public void afterTextChanged(Editable s) {

    }

}
