/*
 * Retrofit interface for live-room games. Its calls list and unlock games, send, accept or refuse
 * a game invite, fetch the invite countdown, enter and leave a game room, and list members who can
 * be invited. Each call returns a cold RxJava Observable of ApiResponse, so a request goes out
 * only when subscribed. intoGame, refuseGame, agreeGame and getGameInviteLeftTime each take a
 * gameRecordID, while leaveGame takes the room id as a String. Paths are relative to the base URL,
 * except the invite member list: its leading slash makes Retrofit resolve it from the host root.
 */
package com.za.youth.ui.live_video.service;

import com.za.youth.framework.network.ApiResponse;
import com.za.youth.framework.network.ApiResponse.ApiResponseData;
import com.za.youth.ui.live_video.entity.CountdownInfo;
import com.za.youth.ui.live_video.entity.GameIdListEntity;
import com.za.youth.ui.live_video.entity.GameInviteEntity;
import com.za.youth.ui.live_video.entity.GameListEntity;
import com.za.youth.ui.live_video.entity.GameRecordEntity;
import com.za.youth.ui.live_video.entity.GameRoomInfo;
import com.za.youth.ui.live_video.entity.SatisfiedListEntity;

import io.reactivex.Observable;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

public interface GamesService {

    @POST("live/gameList.do")
    Observable<ApiResponse<GameListEntity>> getGamesList();


    /**
     * 获取直播房间游戏开播
     */
    @POST("live/unlockGameList.do")
    @FormUrlEncoded
    Observable<ApiResponse<GameIdListEntity>> getUnlockGameList(@Field("objectID") long objectID);


    /**
     * 进入游戏房间
     *
     * @param gameRecordID
     */
    @POST("live/intoGame.do")
    @FormUrlEncoded
    Observable<ApiResponse<GameRoomInfo>> intoGame(@Field("gameRecordID") long gameRecordID);


    /**
     * 退出游戏房间
     *
     * @param roomID
     */
    @POST("live/leaveGame.do")
    @FormUrlEncoded
    Observable<ApiResponse<ApiResponseData>> leaveGame(@Field("roomID") String roomID);


    /**
     * 游戏邀请列表
     *
     * @param anchorID
     */
    @POST("/live/gameInviteMemberSelectList.do")
    @FormUrlEncoded
    Observable<ApiResponse<SatisfiedListEntity>> getGameInviteMemberSelectList(@Field("anchorID") long anchorID);

    /**
     * 发送游戏邀请
     *
     * @param objectID
     * @param gameId
     */
    @POST(value = "live/sendGameInvite.do")
    @FormUrlEncoded
    Observable<ApiResponse<GameRecordEntity>> sendGameInvite(@Field("objectID") long objectID, @Field("gameID") long gameId, @Field("anchorID") long anchorID, @Field("inviteType") int inviteType, @Field("groupList") String groupList);


    /**
     * 拒绝游戏邀请
     *
     * @param gameRecordID
     */
    @POST("live/refuseGame.do")
    @FormUrlEncoded
    Observable<ApiResponse> refuseGame(@Field("gameRecordID") long gameRecordID);


    /**
     * 同意游戏邀请
     *
     * @param gameRecordID
     */
    @POST("live/agreeGame.do")
    @FormUrlEncoded
    Observable<ApiResponse<GameInviteEntity>> agreeGame(@Field("gameRecordID") long gameRecordID);


    /**
     * 获取开播倒计时
     *
     * @param gameRecordID
     */
    @POST(value = "live/getGameInviteLeftTime.do")
    @FormUrlEncoded
    Observable<ApiResponse<CountdownInfo>> getGameInviteLeftTime(@Field("gameRecordID") long gameRecordID);

}
