/*
 * Declares Retrofit calls for live-room actions: entering a room, applying for, cancelling,
 * inviting to and agreeing to a mic link, updating a room's isQueenOpen flag, and a channel test.
 * Each posts to its own endpoint and returns an RxJava Observable of the wrapped response, so no
 * request is sent until a caller subscribes.
 */
package com.za.youth.ui.live.business.live_start.api;

import com.za.youth.framework.network.ApiResponse;
import com.za.youth.ui.live.business.live_start.entity.LiveRoomEntry;

import io.reactivex.Observable;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

public interface LiveWatchService {

  /**
   * 观众进入直播间
   */
  @FormUrlEncoded
  @POST("live/getIntoLiveRoom.do")
  Observable<ApiResponse<LiveRoomEntry>> getIntoLiveRoom(@Field("anchorID") String anchorID);

  /**
   * 观众取消申请连麦
   */
  @FormUrlEncoded
  @POST("live/cancelApplyLinkMic.do")
  Observable<ApiResponse<Object>> cancelApplyLinkMic(@Field("anchorID") String anchorID);

  /**
   * 主播邀请用户连麦
   */
  @POST("live/sendInviteForLinkMic.do")
  Observable<ApiResponse<Object>> sendInviteForLinkMic();

  /**
   * 同意连麦申请
   */
  @FormUrlEncoded
  @POST("live/agreeLinkMic.do")
  Observable<ApiResponse<Object>> agreeLinkMic(@Field("micMemberID") String micMemberID);

  /**
   * 用户申请连麦
   */
  @FormUrlEncoded
  @POST("live/applyLinkMic.do")
  Observable<ApiResponse<Object>> applyLinkMic(@Field("anchorID") String anchorID);

  /**
   * 更新 isQueenOpen 状态
   */
  @FormUrlEncoded
  @POST("live/updateLiveQueenOpenStatus.do")
  Observable<ApiResponse<Object>> updateLiveQueenOpenStatus(@Field("isQueenOpen") boolean isQueenOpen,
                                                   @Field("chatRoomID") String chatRoomID);
  /**
   * 测试渠道
   */
  @FormUrlEncoded
  @POST("live/testChannel.do")
  Observable<ApiResponse<Object>> liveWatch(@Field("objectID") String objectID,
                                       @Field("channel") String channel);

}
