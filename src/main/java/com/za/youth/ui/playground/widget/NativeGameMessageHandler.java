/*
 * Parses JSON messages from the native game runtime for the match-success layout. It acts only on
 * the game's ready command, which starts the round and brings up the voice controls.
 */
package com.za.youth.ui.playground.widget;

import android.util.Log;
import android.view.View;

import com.za.youth.ui.live_game.GameJsonBuilder;
import com.talreren.base.util.ViewUtils;

import org.egret.runtime.launcherInterface.INativePlayer;
import org.json.JSONException;
import org.json.JSONObject;

class NativeGameMessageHandler implements INativePlayer.INativeInterface {
   final PlayGroundMatchSuccessLayout host;

   NativeGameMessageHandler(PlayGroundMatchSuccessLayout host) {
      this.host = host;
   }

   @Override
   public void callback(String jsonData) {
      Log.i("rade3", "from game message:" + jsonData);

      // Malformed JSON is only printed as a stack trace, and no layout state changes.
      try {
         JSONObject object = new JSONObject(jsonData);
         // Command 1001 is acted on only when pre-game data exists, because the start payload is
         // built from its entry info and the current mic states.
         if(object.optString("cmd").equals("1001") && this.host.preGameEntity != null) {
            this.host.gameReady = true;
            this.host.sendToGame(GameJsonBuilder.buildGameStartJson(this.host.preGameEntity.intoGameEntity, 1, this.host.micStates));
            this.host.gameWindow.removePreGameViews();
            this.host.voiceLayout.setVisibility(View.VISIBLE);
            ViewUtils.setClickListener(this.host.voiceLayout, this.host);
            this.host.roundStarted = true;
         }
      } catch (JSONException e) {
         e.printStackTrace();
      }

   }
}
