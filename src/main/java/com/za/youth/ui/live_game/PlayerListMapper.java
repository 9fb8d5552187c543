/*
 * RxJava flatMap function that turns one play result into a stream of its players, emitting each
 * entry of playerList in iteration order; an empty list completes with no items.
 */
package com.za.youth.ui.live_game;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.functions.Function;

import com.za.youth.ui.live_video.entity.GamePlayResultEntity;
import com.za.youth.ui.live_video.entity.GamePlayerEntity;

final class PlayerListMapper implements Function<GamePlayResultEntity, ObservableSource<GamePlayerEntity>> {

    @Override
    public ObservableSource<GamePlayerEntity> apply(GamePlayResultEntity gamePlayResultEntity) throws Exception {
        return Observable.fromIterable(gamePlayResultEntity.playerList);
    }
}
