/*
 * Gson type token whose subclass keeps the List<GamePlayResultEntity> element type at runtime, so
 * a JSON array parses into that list type.
 */
package com.za.youth.ui.playground.widget;

import com.google.gson.reflect.TypeToken;
import com.za.youth.ui.live_video.entity.GamePlayResultEntity;

import java.util.List;

class MatchPlayerListToken extends TypeToken<List<GamePlayResultEntity>> {
   final PlayGroundMatchSuccessLayout host;

   MatchPlayerListToken(PlayGroundMatchSuccessLayout host) {
      this.host = host;
   }
}
