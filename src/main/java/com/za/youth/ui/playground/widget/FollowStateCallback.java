/*
 * After a successful follow, shows the followed state in the game result layout.
 */
package com.za.youth.ui.playground.widget;

import com.za.youth.util2.FollowManager;

class FollowStateCallback implements FollowManager.FollowListener {
   final PlayGroundGameResultLayout host;

   FollowStateCallback(PlayGroundGameResultLayout host) {
      this.host = host;
   }

   @Override
   public void onFollowSuccess(long playerId, int inputRank) {
      // Mode 0 marks the single player avatar; any other mode marks the left member layout.
      if(host.gameMode == 0) {
         host.playerAvatarLayout.setIsFollow(true);
      } else {
         host.leftMemberLayout.setIsFollow(true);
      }

   }

   @Override
   public void onFollowFinished() {
   }
}
