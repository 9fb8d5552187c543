/*
 * Retrofit declarations for the playground backend: loading the game list, starting and cancelling
 * a match, querying a room, leaving it, changing mic status and asking for another round. Each
 * call returns an Observable of ApiResponse, and the POST calls send their arguments as form
 * fields.
 */
package com.za.youth.ui.playground.api;

import com.za.youth.framework.network.ApiResponse;
import com.za.youth.ui.playground.entity.AudioListEntity;
import com.za.youth.ui.playground.entity.BaseGameEntity;
import com.za.youth.ui.playground.entity.GameListEntity;

import io.reactivex.Observable;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

public interface PlayGroundService {

    @GET("/castle/playgroudInfo.do")
    Observable<ApiResponse<GameListEntity>> getPlayGroudInfo();

    @FormUrlEncoded
    @POST("/castle/cancelMatch.do")
    Observable<ApiResponse> cancelMatch(
            @Field("gameType") int type
    );

    /**
     * gameID is sent as a long, while cancelMatch sends an int gameType field.
     */
    @FormUrlEncoded
    @POST("/castle/gameMatching.do")
    Observable<ApiResponse<BaseGameEntity>> gameMatching(
            @Field("gameID") long gameID
    );

    @FormUrlEncoded
    @POST("/castle/queryAudioRoomStatus.do")
    Observable<ApiResponse<AudioListEntity>> queryAudioRoomStatus(
            @Field("roomID") String roomId
    );

    /**
     * 离开游戏房间
     *
     * @param roomId
     * @param exitMatch 退出匹配参数
     * @return
     */
    @FormUrlEncoded
    @POST("/castle/leaveRoom.do")
    Observable<ApiResponse> leaveRoom(
            @Field("roomID") String roomId,
            @Field("exitMatch") int exitMatch
    );

    /**
     * 用户申请或取消上麦
     *
     * @param micStatus 麦状态
     * @param roomId    房间id
     * @return
     */
    @FormUrlEncoded
    @POST("/castle/updateMicStatus.do")
    Observable<ApiResponse> updateMicStatus(@Field("micStatus") int micStatus, @Field("roomID") String roomId);

    /**
     * This is the only GET that takes arguments, and it sends them as query parameters. Its path
     * has no leading slash, so Retrofit resolves it against the base URL's path instead of the
     * host root.
     */
    @GET("castle/roundAgain.do")
    Observable<ApiResponse> roundAgain(@Query("roomID") String roomID, @Query("gameID") long gameID, @Query("groupID") int groupID);
}
