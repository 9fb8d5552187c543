/*
 * Opens the sender's profile from a received text row. It skips messages whose uid is 101, 102 or
 * 103, and it does nothing when the row has no message or no callback.
 */
package com.za.youth.ui.email_chat.widget;

import android.view.View;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

/**
 * 跳转个人主页
 */
class ChatRowTextReceivedProfileListener implements View.OnClickListener {
    final ChatRowTextReceived row;

    ChatRowTextReceivedProfileListener(ChatRowTextReceived row) {
        this.row = row;
    }

    @Override
    @Instrumented
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        // 101、102、103 为系统账号，不跳转
        if (row.message != null && (row.message.uid != 101L)
                && (row.message.uid != 102L)
                && (row.message.uid != 103L)) {
            if (row.callback != null) {
                row.callback.gotoOthersProfilePage();
            }
        }
    }
}
