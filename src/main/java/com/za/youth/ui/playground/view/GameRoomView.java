package com.za.youth.ui.playground.view;

import com.za.youth.ui.playground.entity.AudioListEntity;
import com.talreren.base.view.BaseView;

/**
 * onLeaveRoom gets refresh and exitMatch exactly as passed to RoomPresenter.leaveRoom.
 */
public interface GameRoomView extends BaseView {

    /**
     * 显示游戏房间状态
     *
     * @param data
     */
    void showRoomStatus(AudioListEntity data);

    /**
     * 退出房间回调
     * @param refresh
     * @param exitMatch
     */
    void onLeaveRoom(boolean refresh, int exitMatch);

    /**
     * 更新麦状态成功
     *
     * @param status
     */
    void onMicStatusUpdated(int status);

}
