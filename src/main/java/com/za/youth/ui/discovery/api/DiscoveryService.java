package com.za.youth.ui.discovery.api;

import com.za.youth.framework.network.ApiResponse;
import com.za.youth.ui.discovery.entity.ChessRoomListResponse;
import com.za.youth.ui.discovery.entity.DiscoveryBannerResponse;
import com.za.youth.ui.discovery.entity.LiveListResponse;
import com.za.youth.ui.discovery.entity.PlayGroundInfoResponse;
import com.za.youth.ui.live_video.business.live_main.model.LiveConfig;
import com.za.youth.ui.playground.entity.BaseGameEntity;

import io.reactivex.Observable;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;

/**
 * 发现页面接口类
 */
public interface DiscoveryService {

    /**
     * 获取banner位数据
     */
    @POST("/live/getBanners.do")
    Observable<ApiResponse<DiscoveryBannerResponse>> getBanners();

    /**
     * 获取正在直播推荐
     */
    @POST("/live/firstRecommendList.do")
    Observable<ApiResponse<LiveListResponse>> getLive();

    /**
     * 获取游戏场游戏列表
     */
    @GET("/castle/playgroudInfo.do")
    Observable<ApiResponse<PlayGroundInfoResponse>> getPlayGroundInfo();

    /**
     * 获取棋牌游戏列表
     */
    @POST("/castle/chessCardsRoom.do")
    Observable<ApiResponse<ChessRoomListResponse>> getChessRoomList();

    /**
     * 获取直播配置
     */
    @POST("live/getLiveConfig.do")
    Observable<ApiResponse<LiveConfig>> getLiveConfig();

    /**
     * 直播预开始接口
     */
    @POST("live/preStart.do")
    Observable<ApiResponse<com.za.youth.ui.live_video.business.live_start.model.LiveConfig>> livePreStart();

    /**
     * 游戏匹配
     *
     * @param gameID game ID
     */
    @POST("/castle/gameMatching.do")
    @FormUrlEncoded
    Observable<ApiResponse<BaseGameEntity>> gameMatching(@Field("gameID") long gameID);
}
