/*
 * Outcome of joining a game room: either the room info together with its room id, or an error code
 * and message.
 */
package com.za.youth.ui.live_video.linkmic;

import com.za.youth.ui.live_video.entity.GameRoomInfo;
import com.talreren.base.view.BaseView;

/**
 * fileName: com.za.youth.ui.live_video.linkmic.RoomJoinCallback.java
 */
public interface RoomJoinCallback extends BaseView {
    void onJoinFail(String errorCode, String errorMsg);

    void onGameRoomInfo(GameRoomInfo gameRoomInfo, long roomId);
}
