/*
 * When the IM session starts, the playground activity decides whether to start the game.
 */
package com.za.youth.ui.playground;

import com.talreren.android.im.business.callback2.SessionListener;

/* 绑定IM */
class PlayGroundImCallback implements SessionListener {

    final PlayGroundActivity activity;

    PlayGroundImCallback(PlayGroundActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSessionStart() {
        activity.startGameIfNeeded();
    }

}
