/*
 * Filters incoming chat messages for GameActivity. Only non-null messages whose group equals the
 * current room id and whose content is non-empty go on, as a GameMessageTask posted to the UI
 * thread.
 */
package com.za.youth.ui.live_game;

import android.text.TextUtils;

import com.talreren.android.im.business.callback2.DataListener;
import com.talreren.android.im.business.model.MessageEnvelope;

/**
 * 游戏通知消息回调：游戏结束、游戏开始失败
 */
class GameMessageListener implements DataListener {

    final GameActivity activity;

    GameMessageListener(GameActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onMessage(MessageEnvelope message) {
        if (message == null) return;

        if (activity.gameData != null && activity.gameData.intoGameEntity != null
                && message.group.equals(activity.gameData.intoGameEntity.roomId)
                && !TextUtils.isEmpty(message.content)) {
            //转到主线程
            activity.runOnUiThread(new GameMessageTask(this, message));
        }
    }
}
