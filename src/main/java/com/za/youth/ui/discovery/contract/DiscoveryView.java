/*
 * Declares the callbacks a discovery screen implements. They cover opening a live room or the live
 * start page, and adding each of the four modules. They also cover banner results and the generic
 * loading, refresh, failure, content and empty states.
 */
package com.za.youth.ui.discovery.contract;

import com.za.youth.ui.discovery.entity.ChessRoomListResponse;
import com.za.youth.ui.discovery.entity.DiscoveryBannerResponse;
import com.za.youth.ui.discovery.entity.LiveListResponse;
import com.za.youth.ui.discovery.entity.PlayGroundInfoResponse;
import com.za.youth.ui.live_video.business.live_main.model.LiveConfig;
import com.za.youth.ui.live_video.entity.GameEntity;
import com.talreren.base.view.BaseView;

public interface DiscoveryView extends BaseView {

    /**
     * 跳转直播详情页
     */
    void showLiveRoom(long roomID, GameEntity gameEntity);

    /**
     * 添加直播间Banner模块
     */
    void showBannerModule(DiscoveryBannerResponse discoveryBannerResponse);

    /**
     * 添加正在直播列表模块
     */
    void showLiveModule(LiveListResponse liveListResponse);

    /**
     * 添加娱乐放松列表模块
     */
    void showPlaygroundModule(PlayGroundInfoResponse playGroundInfoResponse);

    /**
     * 添加棋牌房页面
     */
    void showChessRoomModule(ChessRoomListResponse chessRoomListResponse);

    /**
     * Takes the live_main LiveConfig with a success flag. startLive below takes a different
     * LiveConfig class from the live_start package, which is named in full because both classes
     * share a simple name.
     */
    void showBannerList(LiveConfig liveConfig, boolean success);

    /**
     * 跳转直播开播页
     */
    void startLive(com.za.youth.ui.live_video.business.live_start.model.LiveConfig liveConfig);

    void showLoading();

    void hideLoading();

    void onRefreshComplete();

    void onLoadFailed();

    void showContent();

    void showEmptyView();
}
