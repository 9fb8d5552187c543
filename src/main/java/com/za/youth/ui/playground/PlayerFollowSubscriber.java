/*
 * Second pass over a group's players. It restores each player's follow flag from the manager's
 * readyMap and marks the manager's groups as valid once the current member is seen.
 */
package com.za.youth.ui.playground;

import com.za.youth.ui.playground.entity.PlayerInfoEntity;
import com.za.youth.user.UserInfoManager;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

class PlayerFollowSubscriber implements Observer<PlayerInfoEntity> {

    final PlaygroundManager manager;

    PlayerFollowSubscriber(PlaygroundManager manager) {
        this.manager = manager;
    }

    @Override
    public void onSubscribe(Disposable d) {
    }

    @Override
    public void onNext(PlayerInfoEntity playerInfo) {
        // A player missing from readyMap keeps its own isFollow value as the default.
        playerInfo.isFollow = manager.readyMap.get(playerInfo.objectID, playerInfo.isFollow);
        if (playerInfo.objectID == UserInfoManager.getInstance().getMemberId()) {
            manager.groupsValid = true;
        }
    }

    @Override
    public void onError(Throwable e) {
    }

    @Override
    public void onComplete() {
    }
}
