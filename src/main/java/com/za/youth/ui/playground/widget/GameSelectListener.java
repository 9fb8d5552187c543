/*
 * Handles a tap on a game tile in the choose-game grid. It stores the game as the layout's
 * selection, records its title in the shared playground manager and reports the click. Only then
 * does it ask for permissions before starting.
 */
package com.za.youth.ui.playground.widget;

import com.za.youth.ui.live_video.entity.GameEntity;
import com.za.youth.ui.playground.PlaygroundManager;
import com.za.youth.ui.playground.adapter.PlayGroundGameGridAdapter;
import com.za.youth.ui.profile.tracking.CastleEventReporter;

class GameSelectListener implements PlayGroundGameGridAdapter.OnGameClickListener {
   final PlayGroundChooseGameLayout host;

   GameSelectListener(PlayGroundChooseGameLayout host) {
      this.host = host;
   }

   @Override
   public void onGameClick(GameEntity entity) {
      // The selection is stored first because the following steps read the title and the game back
      // from the layout.
      this.host.selectedGame = entity;
      PlaygroundManager.getInstance().setTitle(this.host.selectedGame.title);
      CastleEventReporter.reportStartMatchClick(this.host.selectedGame.title);
      this.host.requestPermissionAndStart();
   }
}
