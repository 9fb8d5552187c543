/*
 * Gson TypeToken subclass that captures List<GamePlayResultEntity> so the generic type survives
 * erasure; it also holds the InviterCountDownDialog that created it.
 */
package com.za.youth.ui.live_video.dialog;

import com.google.gson.reflect.TypeToken;
import com.za.youth.ui.live_video.entity.GamePlayResultEntity;

import java.util.List;

class LiveEntityListTypeToken extends TypeToken<List<GamePlayResultEntity>> {

    final InviterCountDownDialog owner;

    LiveEntityListTypeToken(InviterCountDownDialog owner) {
        this.owner = owner;
    }

}
