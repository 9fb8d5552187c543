/*
 * Receives IM messages for ProfileHeaderView and posts each message that has content to the view's
 * UI queue as a ProfileHeaderRunnable; null messages and messages with empty content are dropped.
 */
package com.za.youth.ui.profile.widget;

import android.text.TextUtils;

import com.talreren.android.im.business.callback2.DataListener;
import com.talreren.android.im.business.model.MessageEnvelope;

/**
 * 接收IM消息
 */
class ProfileHeaderImListener implements DataListener {

    final ProfileHeaderView view;

    ProfileHeaderImListener(ProfileHeaderView v) {
        view = v;
    }

    @Override
    public void onMessage(MessageEnvelope message) {
        if (message == null || TextUtils.isEmpty(message.content)) return;
        view.post(new ProfileHeaderRunnable(this, message));
    }
}
