/*
 * Enables the send button only when the input holds non-whitespace text. It colours the button
 * color_DAD9DB when disabled and color_9463F7 when enabled. The work happens in onTextChanged, so
 * it runs on every edit, including programmatic setText("") calls.
 */
package com.za.youth.ui.moments.widget.coment;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;

import com.za.youth.R;

class SendButtonWatcher implements TextWatcher {
    final SendCommentLayout layout;

    SendButtonWatcher(SendCommentLayout layout) {
        this.layout = layout;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // Trimming makes text made only of spaces, such as "   ", count as empty, which keeps
        // blank comments unsendable.
        if (s == null || TextUtils.isEmpty(s.toString().trim())) {
            layout.sendButton.setEnabled(false);
            layout.sendButton.setTextColor(layout.getResources().getColor(R.color.color_DAD9DB));
        } else {
            layout.sendButton.setEnabled(true);
            layout.sendButton.setTextColor(layout.getResources().getColor(R.color.color_9463F7));
        }
    }

    @Override
    public void afterTextChanged(Editable s) {

    }
}
