/*
 * Handles the engine's @onJSError callback the same way as GameErrorHandler, but labels the text
 * as a JS error. It reports under game_error with access point 2, which keeps the two kinds apart
 * in analytics.
 */
package com.za.youth.ui.live_game;

import android.util.Log;

import com.za.youth.analytics3.AccessPointEvent;
import com.za.youth.ui.test.TestPanelView;
import com.za.youth.user.UserInfoManager;

import org.egret.runtime.launcherInterface.INativePlayer;

class GameJsErrorHandler implements INativePlayer.INativeInterface {

    final GameActivity activity;

    GameJsErrorHandler(GameActivity activity) {
        this.activity = activity;
    }

    @Override
    public void callback(String message) {
        StringBuilder callbackBuilder = new StringBuilder();
        callbackBuilder.append("Native get onJSError message: ");
        callbackBuilder.append("用户id：" + UserInfoManager.getInstance().getMemberId());
        // Game id and role are added only when the activity holds room info.
        if (activity.gameData != null && activity.gameData.intoGameEntity != null) {
            callbackBuilder.append(" 游戏id--->" + activity.gameData.intoGameEntity.gameID + "   role-->" + activity.gameData.intoGameEntity.gameRole);
        }
        callbackBuilder.append(message);
        Log.i("rade4", "游戏发生js错误错误：" + callbackBuilder.toString());
        //打印日志
        TestPanelView.addLog("游戏发生js错误错误：" + callbackBuilder.toString());

        AccessPointEvent.newInstance()
                .setResourceKey("game_error")
                .setAccessPoint(2)
                .setAccessPointDesc("游戏发生js错误错误：" + callbackBuilder.toString())
                .report();
    }
}
