/*
 * Chat listener for HomeGameActivity. It drops null messages and messages with empty content, and
 * posts the rest to the UI thread, where GameMessageRunnable calls the activity's handleImMessage.
 */
package com.za.youth.ui.home;

import android.text.TextUtils;

import com.talreren.android.im.business.callback2.DataListener;
import com.talreren.android.im.business.model.MessageEnvelope;

class GameImListener implements DataListener {
    final HomeGameActivity activity;

    GameImListener(HomeGameActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onMessage(MessageEnvelope imMessage) {
        if (imMessage != null && !TextUtils.isEmpty(imMessage.content)) {
            activity.runOnUiThread(new GameMessageRunnable(this, imMessage));
        }
    }
}
