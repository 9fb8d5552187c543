/*
 * Handles the engine's @onError callback by building one text line with the current member id, the
 * room's game id and role when known, and the error message. It writes that line to the log, the
 * test panel and a game_error analytics report with access point 1.
 */
package com.za.youth.ui.live_game;

import android.util.Log;

import com.za.youth.analytics3.AccessPointEvent;
import com.za.youth.ui.test.TestPanelView;
import com.za.youth.user.UserInfoManager;

import org.egret.runtime.launcherInterface.INativePlayer;

class GameErrorHandler implements INativePlayer.INativeInterface {
    final GameActivity activity;

    GameErrorHandler(GameActivity activity) {
        this.activity = activity;
    }

    @Override
    public void callback(String message) {
        StringBuilder callbackBuilder = new StringBuilder();
        callbackBuilder.append("Native get onError message: ");
        callbackBuilder.append("用户id：" + UserInfoManager.getInstance().getMemberId());
        if (activity.gameData != null && activity.gameData.intoGameEntity != null) {
            callbackBuilder.append(" 游戏id--->" + activity.gameData.intoGameEntity.gameID + "   role-->" + activity.gameData.intoGameEntity.gameRole);
        }
        // The message is appended with no separator after the preceding text.
        callbackBuilder.append(message);
        Log.i("rade4", "游戏错误：" + callbackBuilder.toString());
        //打印游戏错误日志
        TestPanelView.addLog("游戏错误：" + callbackBuilder.toString());

        AccessPointEvent.newInstance()
                .setResourceKey("game_error")
                .setAccessPoint(1)
                .setAccessPointDesc("游戏错误：" + callbackBuilder.toString())
                .report();
    }
}
