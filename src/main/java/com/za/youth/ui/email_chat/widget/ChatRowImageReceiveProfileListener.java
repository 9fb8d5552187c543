/*
 * Forwards a tap on the sender's avatar in a received image row to the row's listener, which opens
 * the other user's profile page.
 */
package com.za.youth.ui.email_chat.widget;

import android.view.View;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

/**
 * 他人的头像
 */

class ChatRowImageReceiveProfileListener implements View.OnClickListener {
    /**
     * The row's listener field is read on every click, so a listener set after construction still
     * takes effect.
     */
    final ChatRowImageReceive row;

    ChatRowImageReceiveProfileListener(ChatRowImageReceive row) {
        this.row = row;
    }

    @Override
    @Instrumented
    public void onClick(View v) {
        // Does nothing when listener is null.
        VdsAgent.onClick(this, v);
        // 进入个人主页
        if (null != row.listener) {
            row.listener.gotoOthersProfilePage();
        }
    }
}
