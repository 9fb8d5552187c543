/*
 * Declares the live module's HTTP endpoints for Retrofit. Each method is a POST whose response
 * body is parsed into ApiResponse and delivered as an RxJava Observable, so nothing is sent until
 * a caller subscribes. Methods with parameters send them as form fields, while those without
 * fields carry no form encoding. The endpoints cover live config, room entry and exit, mic
 * linking, app status, follow notices, audio settings, pre-start, recommendations and the follow
 * list.
 */
package com.za.youth.ui.live_video.business.live_main.api;

import com.za.youth.framework.network.ApiResponse;
import com.za.youth.ui.live_video.business.live_main.model.AudioSettings;
import com.za.youth.ui.live_video.business.live_main.model.LiveConfig;
import com.za.youth.ui.live_video.business.live_main.model.LiveHomeData;
import com.za.youth.ui.live_video.business.live_main.model.MemberInfo;

import io.reactivex.Observable;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

/**
 * Anchor IDs are sent as long in some calls and as String in others. Form values are written as
 * text, so booleans go out as true or false.
 */
public interface LiveMainService {

    /**
     * 获取直播配置
     */
    @POST("live/getLiveConfig.do")
    Observable<ApiResponse<LiveConfig>> getLiveConfig();

    /**
     * 远端直播间状态查询
     */
    @FormUrlEncoded
    @POST("live/getLiveRoomStatus.do")
    Observable<ApiResponse<Object>> getLiveRoomStatus(@Field("anchorID") long anchorID);

    /**
     * 进入聊天室
     *
     * @param chatRoomID 聊天室id
     * @param reconnect  重连标识
     */
    @FormUrlEncoded
    @POST("live/loginInLiveRoom.do")
    Observable<ApiResponse<Object>> loginInLiveRoom(@Field("chatRoomID") String chatRoomID,
                                           @Field("isReconnect") boolean reconnect);

    /**
     * Sends only a numeric techType, and the response data is left untyped as Object.
     */
    @FormUrlEncoded
    @POST("live/success.do")
    Observable<ApiResponse<Object>> success(@Field("techType") int techType);

    /**
     * Takes the same anchorID and linkType fields as endLinkMic below, without the mic member ID.
     */
    @FormUrlEncoded
    @POST("live/successLinkMic.do")
    Observable<ApiResponse<ApiResponse.ApiResponseData>> successLinkMic(@Field("anchorID") String anchorID,
                                                   @Field("linkType") int linkType);

    /**
     * 主播连麦结束操作
     */
    @FormUrlEncoded
    @POST("live/endLinkMic.do")
    Observable<ApiResponse<ApiResponse.ApiResponseData>> endLinkMic(@Field("micMemberID") String micMemberID,
                                               @Field("anchorID") String anchorID,
                                               @Field("linkType") int linkType);

    /**
     * 离开聊天室
     *
     * @param chatRoomID 聊天室id
     */
    @FormUrlEncoded
    @POST("live/loginOutLiveRoom.do")
    Observable<ApiResponse<ApiResponse.ApiResponseData>> loginOutLiveRoom(@Field("chatRoomID") String chatRoomID);

    /**
     * App运行状态
     */
    @FormUrlEncoded
    @POST("live/appRunStatus.do")
    Observable<ApiResponse<ApiResponse.ApiResponseData>> appRunStatus(@Field("status") int status, @Field("anchorID") long anchorID);

    /**
     * 是否开启推送
     */
    @FormUrlEncoded
    @POST("follow/updateFollowNotice.do")
    Observable<ApiResponse<ApiResponse.ApiResponseData>> openNotice(@Field("objectID") long memberID, @Field("isOpenNotice") boolean isOpenNotice);

    /**
     * Needs no fields, so it has no form encoding. The body is parsed into AudioSettings.
     */
    @POST("o2oaudio/getAudioIndex.do")
    Observable<ApiResponse<AudioSettings>> getAudioIndex();

    /**
     * 预开播
     */
    @POST("live/preStart.do")
    Observable<ApiResponse<com.za.youth.ui.live_video.business.live_start.model.LiveConfig>> livePreStart();

    /**
     * 获取直播推荐
     */
    @FormUrlEncoded
    @POST("live/recommendList.do")
    Observable<ApiResponse<LiveHomeData>> getLiveRecommendList(@Field("anchorIDs") String anchorIDs,
                                                      @Field("page") int page,
                                                      @Field("pageSize") int pageSize,
                                                      @Field("liveType") int type,
                                                      @Field("gender") String gender);

    /**
     * The leading slash makes Retrofit resolve this path from the host root, dropping any path the
     * base URL has, unlike the other relative paths.
     */
    @FormUrlEncoded
    @POST("/follow/homeFollowList.do")
    Observable<ApiResponse<MemberInfo>> getFollowList(@Field("page") int page);

}
