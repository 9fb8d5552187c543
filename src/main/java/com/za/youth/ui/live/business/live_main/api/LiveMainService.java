/*
 * Retrofit declarations for the live module's main flow: the live index, the pre-start check, the
 * success report, room status, entering and leaving a chat room, recommendations, app run status,
 * live config and the mic-link calls. Calls without parameters are bare POSTs, and the others are
 * form-encoded with each argument sent as a named field. Every call returns an Observable of
 * ApiResponse, so each request runs only when it is subscribed to.
 */
package com.za.youth.ui.live.business.live_main.api;

import com.za.youth.framework.network.ApiResponse;
import com.za.youth.framework.network.PageList;
import com.za.youth.ui.live.business.live_main.entity.AppLiveConfig;
import com.za.youth.ui.live.business.live_main.entity.LiveIndex;
import com.za.youth.ui.live.business.live_main.entity.LiveRecommendBean;
import com.za.youth.ui.live.business.live_start.entity.PreStartResult;
import com.za.youth.ui.live_video_conn.entity.LiveRoom;

import io.reactivex.Observable;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

public interface LiveMainService {
    @POST("live/getLiveIndex.do")
    Observable<ApiResponse<LiveIndex>> getLiveIndex();

    @POST("live/preStart.do")
    Observable<ApiResponse<PreStartResult>> livePreStart();

    @POST("live/success.do")
    Observable<ApiResponse<Object>> success();

    @FormUrlEncoded
    @POST("live/getLiveRoomStatus.do")
    Observable<ApiResponse<LiveRoom>> getLiveRoomStatus(@Field("anchorID") long anchorID);

    /**
     * Entering and leaving a room both take the chat room id as a string, so a caller passes the
     * same value to both.
     */
    @FormUrlEncoded
    @POST("live/loginInLiveRoom.do")
    Observable<ApiResponse<Object>> loginInLiveRoom(@Field("chatRoomID") String chatRoomID);

    @FormUrlEncoded
    @POST("live/loginOutLiveRoom.do")
    Observable<ApiResponse<ApiResponse.BaseEntity>> loginOutLiveRoom(@Field("chatRoomID") String chatRoomID);


    /**
     * The Java parameter watchIds is sent under the form name anchorIDs; how several ids are
     * packed into that one string is up to the caller.
     */
    @FormUrlEncoded
    @POST("live/recommendList.do")
    Observable<ApiResponse<PageList<LiveRecommendBean>>> getLiveRecommendList(@Field("anchorIDs") String watchIds, @Field("page") int page, @Field("pageSize") int pageSize);


    /**
     * status travels as a plain integer next to the anchor id; this interface gives its values no
     * meaning.
     */
    @FormUrlEncoded
    @POST("live/appRunStatus.do")
    Observable<ApiResponse<ApiResponse.BaseEntity>> appRunStatus(@Field("status") int status, @Field("anchorID") long anchorID);

    @POST("live/getLiveConfig.do")
    Observable<ApiResponse<AppLiveConfig>> getLiveConfig();

    /**
     *  连麦直播调用
     */

    @FormUrlEncoded
    @POST("live/endLinkMic.do")
    Observable<ApiResponse<ApiResponse.BaseEntity>> endLinkMic(@Field("micMemberID") String micMemberID, @Field("anchorID") String anchorID);

    @FormUrlEncoded
    @POST("live/successLinkMic.do")
    Observable<ApiResponse<ApiResponse.BaseEntity>> successLinkMic(@Field("anchorID") String anchorID);
}
