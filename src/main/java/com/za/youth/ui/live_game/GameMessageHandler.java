/*
 * Receives JSON messages the game sends through sendToNative, and acts only on cmd "1001", the
 * ready signal. That signal marks the activity ready, which stops the timeout from finishing it.
 * It also sends the start JSON with room info and game type and removes the pre-game views.
 */
package com.za.youth.ui.live_game;

import android.util.Log;

import org.egret.runtime.launcherInterface.INativePlayer;
import org.json.JSONException;
import org.json.JSONObject;

class GameMessageHandler implements INativePlayer.INativeInterface {

    final GameActivity activity;

    GameMessageHandler(GameActivity activity) {
        this.activity = activity;
    }

    @Override
    public void callback(String message) {
        //游戏发送消息过来
        Log.i("rade3", "from game message:" + message);
        try {
            JSONObject object = new JSONObject(message);
            // optString gives an empty string when cmd is missing, so such messages are ignored;
            // unparsable text is only printed.
            if (object.optString("cmd").equals("1001")) {
                // 游戏准备完成
                if (activity.gameData != null) {
                    activity.gameReady = true;
                    String gameStart = GameJsonBuilder.buildGameStartJson(
                            activity.gameData.intoGameEntity, activity.getGameType(), null);
                    activity.sendToGame(gameStart);
                    activity.gameWindow.removePreGameViews();
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
