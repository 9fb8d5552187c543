/*
 * Declares the home, matching and game-room endpoints as Retrofit POST calls, each answering with
 * an ApiResponse wrapped in an RxJava Observable. All but the room list send form-encoded fields,
 * and the presenters in this package subscribe to them.
 */
package com.za.youth.ui.home.api;

import com.za.youth.framework.network.ApiResponse;
import com.za.youth.ui.home.entity.GameListData;
import com.za.youth.ui.home.entity.GamePageInfo;
import com.za.youth.ui.home.entity.RecommendListData;
import com.za.youth.ui.live_video.entity.GameRoomInfo;
import com.za.youth.ui.playground.entity.BaseGameEntity;

import io.reactivex.Observable;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

/**
 * Paths with a leading slash resolve from the host root, while those without are appended to the
 * base URL path. Each request goes out when its Observable is subscribed.
 */
public interface HomeService {
    /**
     * 游戏房间
     */
    @POST("/castle/chessCardsRoom.do")
    Observable<ApiResponse<GameListData>> getChessRoomList();

    /**
     * times is the per-day request count that RecommendPresenter keeps, starting at 1.
     */
    @FormUrlEncoded
    @POST("castle/recommendList.do")
    Observable<ApiResponse<RecommendListData>> getCastleRecommend(@Field("times") int times);


    /**
     * 查询游戏棋牌室信息
     */
    @FormUrlEncoded
    @POST("/castle/queryGamePageInfo.do")
    Observable<ApiResponse<GamePageInfo>> queryGameInfo(@Field("gameID") int gameID);

    /**
     * 开始匹配
     */
    @FormUrlEncoded
    @POST("/castle/gameMatching.do")
    Observable<ApiResponse<BaseGameEntity>> gameMatching(@Field("gameID") int gameID);


    /**
     * 进入游戏
     *
     * @param gameRecordID 进入游戏的 gameRecordID
     */
    @FormUrlEncoded
    @POST("live/intoGame.do")
    Observable<ApiResponse<GameRoomInfo>> intoGame(@Field("gameRecordID") long gameRecordID);

    /**
     * 离开游戏接口
     */
    @FormUrlEncoded
    @POST("live/leaveGame.do")
    Observable<ApiResponse<ApiResponse.ApiResponseData>> leaveGame(@Field("roomID") String roomID);

    /**
     * 取消匹配
     */
    @FormUrlEncoded
    @POST("/castle/cancelMatch.do")
    Observable<ApiResponse> cancelMatch(@Field("gameType") int gameType);


}
