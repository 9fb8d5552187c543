/*
 * Receives the engine's @onState callbacks and only logs them and adds them to the test panel;
 * GameManager's session state is left unchanged.
 */
package com.za.youth.ui.profile.manger;

import android.util.Log;

import com.za.youth.ui.test.TestPanelView;

import org.egret.runtime.launcherInterface.INativePlayer;

class GameStateCallback implements INativePlayer.INativeInterface {
    final GameManager manager;

    GameStateCallback(GameManager manager) {
        this.manager = manager;
    }

    @Override
    public void callback(String msg) {
        String stateMsg = "Native get onState message: " + msg;
        Log.i("rade4", "FullScreenGame 游戏当前状态：" + stateMsg);
        TestPanelView.addMessage("FullScreenGame 游戏当前状态："+stateMsg);
    }
}
