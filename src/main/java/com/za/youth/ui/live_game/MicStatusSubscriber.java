/*
 * Observer that copies mic status from a map keyed by player id onto each GamePlayerEntity it
 * receives; subscription, completion and errors are ignored.
 */
package com.za.youth.ui.live_game;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import com.za.youth.ui.live_video.entity.GamePlayerEntity;

import java.util.Map;
import java.util.Set;

final class MicStatusSubscriber implements Observer<GamePlayerEntity> {

    final Map micStatusMap;

    MicStatusSubscriber(Map map) {
        this.micStatusMap = map;
    }

    @Override
    public void onSubscribe(Disposable d) {

    }

    @Override
    public void onNext(GamePlayerEntity t) {
        Set<Map.Entry<Long, Integer>> set = micStatusMap.entrySet();
        //更新视频房间游戏麦状态
        for (Map.Entry<Long, Integer> entry : set) {
            // The first entry whose key equals objectID sets micStatus; a player with no entry
            // keeps its current value.
            if (t.objectID == entry.getKey()) {
                t.micStatus = entry.getValue();
                break;
            }
        }
    }

    @Override
    public void onError(Throwable e) {

    }

    @Override
    public void onComplete() {

    }
}
