/*
 * Handles the engine's @onState callback by prefixing the state text and writing it to the log and
 * the test panel; it changes no activity state.
 */
package com.za.youth.ui.live_game;

import android.util.Log;

import com.za.youth.ui.test.TestPanelView;

import org.egret.runtime.launcherInterface.INativePlayer;

class GameStateHandler implements INativePlayer.INativeInterface {

    final GameActivity activity;

    GameStateHandler(GameActivity activity) {
        this.activity = activity;
    }

    @Override
    public void callback(String message) {
        StringBuilder callbackBuilder = new StringBuilder();
        callbackBuilder.append("Native get onState message: ");
        callbackBuilder.append(message);
        Log.i("rade4", "游戏当前状态：" + callbackBuilder.toString());
        //打印日志
        TestPanelView.addLog("游戏当前状态：" + callbackBuilder.toString());
    }
}
