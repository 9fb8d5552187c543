/*
 * Passes game window callbacks on to the match-success layout. Entering the game and receiving an
 * updated room entity both load the game's resources. A failure shows the error message and leaves
 * the room, and close does nothing.
 */
package com.za.youth.ui.playground.widget;

import com.za.youth.App;
import com.za.youth.ui.live_game.GameWindow;
import com.za.youth.ui.live_video.entity.GameRoomInfo;
import com.talreren.base.util.ToastUtils;

class GameWindowListener implements GameWindow.GameWindowListener {
   final PlayGroundMatchSuccessLayout host;

   GameWindowListener(PlayGroundMatchSuccessLayout host) {
      this.host = host;
   }

   @Override
   public void onEntityUpdated(GameRoomInfo entity, long score) {
      this.host.loadGameResource(entity);
   }

   @Override
   public void onGameFailed(String errorCode, String errorMessage) {
      ToastUtils.show(App.getInstance(), errorMessage);
      // The room is named by the scene courier's room id, turned into a string for the presenter.
      this.host.presenter.leaveRoom(String.valueOf(this.host.sceneCourier.getRoomId()));
   }

   @Override
   public void onEnterGame(GameRoomInfo info) {
      this.host.loadGameResource(info);
   }

   @Override
   public void onClose() {
   }
}
