/*
 * Gson type token whose subclass keeps the List<GroupEntity> element type at runtime, so a JSON
 * array can be parsed into that list type.
 */
package com.za.youth.ui.playground.widget;

import com.google.gson.reflect.TypeToken;
import com.za.youth.ui.playground.entity.GroupEntity;

import java.util.List;

class GameResultListToken extends TypeToken<List<GroupEntity>> {
   final PlayGroundGameResultLayout host;

   GameResultListToken(PlayGroundGameResultLayout host) {
      this.host = host;
   }
}
