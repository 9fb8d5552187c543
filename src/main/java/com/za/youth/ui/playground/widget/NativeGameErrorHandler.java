/*
 * Receives error text from the native game runtime for the match-success layout. It builds one
 * record from the user's member id, the game details when known, and the raw error. That record is
 * written to the log and the test panel and sent as a game_error analytics event.
 */
package com.za.youth.ui.playground.widget;

import android.util.Log;

import com.za.youth.analytics3.AccessPointEvent;
import com.za.youth.ui.test.TestPanelView;
import com.za.youth.user.UserInfoManager;

import org.egret.runtime.launcherInterface.INativePlayer;

class NativeGameErrorHandler implements INativePlayer.INativeInterface {
   final PlayGroundMatchSuccessLayout host;

   NativeGameErrorHandler(PlayGroundMatchSuccessLayout host) {
      this.host = host;
   }

   @Override
   public void callback(String errorMessage) {
      String errorMsg = "Native get onError message: 用户id：" + UserInfoManager.getInstance().getMemberId();
      // Game id and role are added only when the pre-game entity and its entry info both exist;
      // otherwise the record holds just the user id and the error.
      if(this.host.preGameEntity != null && this.host.preGameEntity.intoGameEntity != null) {
         errorMsg = errorMsg + " 游戏id--->" + this.host.preGameEntity.intoGameEntity.gameID + "   role-->" + this.host.preGameEntity.intoGameEntity.gameRole;
      }

      errorMsg = errorMsg + errorMessage;
      Log.i("rade4", "游戏错误：" + errorMsg);
      TestPanelView.addLog("游戏错误：" + errorMsg);
      //发送统计
      AccessPointEvent.newInstance()
              .setResourceKey("game_error")
              .setAccessPoint(1)
              .setAccessPointDesc("游戏错误：" + errorMsg)
              .commit();
   }
}
