/*
 * Connects GameWindow events to GameActivity. Close asks for exit confirmation, new room info
 * starts loading the package, and a join failure shows the message and finishes the activity.
 */
package com.za.youth.ui.live_game;

import com.za.youth.ui.live_video.entity.GameRoomInfo;
import com.talreren.base.util.ToastUtils;

class GameWindowCallback implements GameWindow.GameWindowListener {

    final GameActivity activity;

    GameWindowCallback(GameActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClose() {
        activity.confirmExit();
    }

    @Override
    public void onEntityUpdated(GameRoomInfo entity,long gameRecordId) {
        activity.updateIntoGameEntity(entity);
    }

    @Override
    public void onGameFailed(String code, String message) {
        ToastUtils.show(activity, message);
        activity.finish();
    }

    @Override
    public void onEnterGame(GameRoomInfo entity) {
        // Direct entry turns off exit confirmation before loading starts.
        activity.confirmExit = false;
        activity.updateIntoGameEntity(entity);
    }
}
