/*
 * Forwards each code-117 IM message with non-empty content to the page, moving to the UI thread
 * through ChristmasTreeUpdateTask.
 */
package com.za.youth.ui.html;

import android.text.TextUtils;

import com.talreren.android.im.business.callback2.DataListener;
import com.talreren.android.im.business.model.MessageEnvelope;

class ImMessageListener implements DataListener {

    final BaseHtmlActivity activity;

    ImMessageListener(BaseHtmlActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onMessage(MessageEnvelope msg) {
        if (msg == null) {
            return;
        }
        // Null messages and other codes are ignored; webView is checked again when the task runs.
        if (msg.code == 117) {
            //把消息内容通知页面的圣诞树信息更新事件
            String content = msg.content;
            if (activity.webView != null && !TextUtils.isEmpty(content)) {
                activity.runOnUiThread(new ChristmasTreeUpdateTask(ImMessageListener.this, content));
            }
        }
    }
}
