/*
 * Callbacks for the home data screen: the loaded page record arrives as a raw API response, room
 * info arrives after entering a live room, and a call closes the loading prompt.
 */
package com.za.youth.ui.home.view;

import com.za.youth.framework.network.ApiResponse;
import com.za.youth.ui.home.entity.GamePageInfo;
import com.za.youth.ui.live_video.entity.GameRoomInfo;
import com.talreren.base.view.BaseView;

public interface HomeDataView extends BaseView {
    /**
     * 展示首页相关信息
     * @param gamePageInfoApiResponse 首页相关信息
     */
    void onGameRecordLoaded(ApiResponse<GamePageInfo> gamePageInfoApiResponse);

    /**
     * 展示房间信息
     * @param roomInfo room info
     */
    void onLiveRoomEntered(GameRoomInfo roomInfo);

    /**
     * 关闭加载提示
     */
    void sendCloseMessage();
}
