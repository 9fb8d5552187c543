/*
 * Receives IM chat messages, ignores null ones and those with empty content, and hands each
 * remaining message to the fragment on the UI thread by posting an ImMessageRunnable to the
 * fragment's activity.
 */
package com.za.youth.ui.mine;

import android.text.TextUtils;

import com.talreren.android.im.business.callback2.DataListener;
import com.talreren.android.im.business.model.MessageEnvelope;

/**
 * 监听IM消息
 */
class ImMessageListener implements DataListener {

    final MineMainFragment fragment;

    ImMessageListener(MineMainFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onMessage(MessageEnvelope message) {
        if (message != null && !TextUtils.isEmpty(message.content)) {
            fragment.getActivity().runOnUiThread(new ImMessageRunnable(this, message));
        }
    }
}
