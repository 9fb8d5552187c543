package com.za.youth.ui.live_video.business;

import com.za.youth.ui.live_game.GameManager;
import com.za.youth.ui.live_video.entity.GameInviteParams;
import com.za.youth.ui.live_video.helper.LiveRoomEntry;

import io.reactivex.functions.Consumer;

class LiveRoomExitConsumer implements Consumer<Long> {

    final LiveViewerActivity activity;

    final GameInviteParams roomEntity;

    LiveRoomExitConsumer(LiveViewerActivity activity, GameInviteParams roomEntity) {
        this.activity = activity;
        this.roomEntity = roomEntity;
    }

    @Override
    public void accept(Long aLong) throws Exception {
        // The emitted Long is ignored. With no game activity open, leave this room and enter the
        // invited one. Otherwise keep the invite in mGame for onResume instead.
        if (!GameManager.getInstance().isGameActivityOpen()) {
            activity.finish();
            LiveRoomEntry.enterLiveRoom(roomEntity);
        } else {
            activity.mGame = roomEntity;
        }
    }

}
