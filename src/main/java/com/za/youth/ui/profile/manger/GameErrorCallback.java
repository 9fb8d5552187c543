/*
 * Receives the engine's @onError callback, logs it together with the member id and the current
 * game id, and reports it as a game_error access-point event.
 */
package com.za.youth.ui.profile.manger;

import android.util.Log;

import com.za.youth.analytics3.AccessPointEvent;
import com.za.youth.ui.test.TestPanelView;
import com.za.youth.user.UserInfoManager;

import org.egret.runtime.launcherInterface.INativePlayer;

class GameErrorCallback implements INativePlayer.INativeInterface {
    final GameManager manager;

    GameErrorCallback(GameManager manager) {
        this.manager = manager;
    }

    @Override
    public void callback(String msg) {
        String errorMsg =  "Native get onError message:  用户id：" + UserInfoManager.getInstance().getMemberId() + " 游戏id--->" + GameInfo.getInstance().getGameId()+msg;
        Log.i("rade4", "FullScreenGame 游戏错误：" + errorMsg);
        TestPanelView.addMessage("FullScreenGame 游戏错误："+errorMsg);
        // Access point 1 separates these @onError reports from the @onJSError ones, which
        // GameJsErrorCallback files under the same key with 2.
        AccessPointEvent.newInstance()
                .setResourceKey("game_error")
                .setAccessPoint(1)
                .setAccessPointDesc("FullScreenGame 游戏错误：" + errorMsg)
                .report();
    }
}
