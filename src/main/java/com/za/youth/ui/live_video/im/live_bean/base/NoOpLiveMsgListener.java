/*
 * Listener whose four callbacks all do nothing, for use where a LiveMsgListener is required but no
 * reaction is wanted.
 */
package com.za.youth.ui.live_video.im.live_bean.base;

import android.text.SpannableStringBuilder;

public class NoOpLiveMsgListener implements LiveMsgListener {
    @Override
    public void onMessageText(SpannableStringBuilder builder) {

    }

    @Override
    public void onUserClick(UserRef userRef) {

    }

    @Override
    public void onDefaultAction() {

    }

    @Override
    public void onCancel() {

    }
}
