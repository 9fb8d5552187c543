/*
 * Listens to voice channel events for the match-success layout. Join, user and status events are
 * only logged. Errors show their message and, for one code, stop the game.
 */
package com.za.youth.ui.playground.widget;

import android.text.TextUtils;
import android.util.Log;

import com.za.youth.ui.playground.PlayGroundVoiceController;
import com.talreren.base.util.ToastUtils;

class GameJoinListener implements PlayGroundVoiceController.VoiceEventListener {
   final PlayGroundMatchSuccessLayout host;

   GameJoinListener(PlayGroundMatchSuccessLayout host) {
      this.host = host;
   }

   @Override
   public void onChannelJoined(String channel, int uid) {
      Log.i("cxj6", "joinSuccess:" + channel + "       uid:" + uid);
   }

   @Override
   public void onEvent(int i) {
      Log.i("cxj6", "onUserJoin:uid:" + i);
   }

   @Override
   public void onStatus(int i) {
      Log.i("cxj6", "onUserOffline:uid:" + i);
   }

   @Override
   public void onMessage(int err, String msg) {
      Log.i("cxj6", "onError:type:" + err + " errorReason: " + msg);
      // A null or empty message shows no toast, but the code check below still runs.
      if(!TextUtils.isEmpty(msg)) {
         ToastUtils.show(this.host.getContext(), msg);
      }

      // Error 25 stops the game first and then passes event 1, with no data, to the layout's
      // controller.
      if(err == 25) {
         this.host.stopGame();
         this.host.controller.onEvent(1, null);
      }

   }
}
