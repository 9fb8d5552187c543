/*
 * RxJava flatMap function that turns one group into an Observable emitting each entry of its
 * playerList in iteration order, for the player observers.
 */
package com.za.youth.ui.playground;

import com.za.youth.ui.playground.entity.GroupEntity;
import com.za.youth.ui.playground.entity.PlayerInfoEntity;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.functions.Function;

class PlayerListFlatMapper implements Function<GroupEntity, ObservableSource<PlayerInfoEntity>> {

    final PlaygroundManager manager;

    PlayerListFlatMapper(PlaygroundManager manager) {
        this.manager = manager;
    }

    @Override
    public ObservableSource<PlayerInfoEntity> apply(GroupEntity entity) throws Exception {
        // A null playerList makes fromIterable throw a NullPointerException.
        return Observable.fromIterable(entity.playerList);
    }
}
