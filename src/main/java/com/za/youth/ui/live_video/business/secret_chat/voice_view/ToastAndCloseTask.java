/*
 * Runnable that shows an optional message and then closes the playground float. The toast is
 * skipped for null or empty text. The float view is dismissed before the manager is released, and
 * callback must be non-null.
 */
package com.za.youth.ui.live_video.business.secret_chat.voice_view;

import android.text.TextUtils;

import com.za.youth.ui.playground.PlaygroundManager;
import com.talreren.base.util.ToastUtils;

class ToastAndCloseTask implements Runnable {
    final InitLayout layout;
    final String text;
    final PlaygroundManager callback;

    ToastAndCloseTask(InitLayout initLayout, String text, PlaygroundManager callback) {
        layout = initLayout;
        this.text = text;
        this.callback = callback;
    }

    @Override
    public void run() {
        if (!TextUtils.isEmpty(text)) {
            ToastUtils.show(layout.getContext(), text);
        }
        callback.dismissFloatView();
        callback.release();
    }
}
