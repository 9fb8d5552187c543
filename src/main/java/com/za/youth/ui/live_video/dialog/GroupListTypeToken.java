/*
 * Subclasses Gson's TypeToken so the generic type List<GamePlayResultEntity> is kept at runtime
 * for deserialising that list. It also holds a reference to the dialog that created it.
 */
package com.za.youth.ui.live_video.dialog;

import com.google.gson.reflect.TypeToken;
import com.za.youth.ui.live_video.entity.GamePlayResultEntity;

import java.util.List;

class GroupListTypeToken extends TypeToken<List<GamePlayResultEntity>> {
    final InviterCountDownDialog owner;

    GroupListTypeToken(InviterCountDownDialog owner) {
        super();
        this.owner = owner;
    }
}
