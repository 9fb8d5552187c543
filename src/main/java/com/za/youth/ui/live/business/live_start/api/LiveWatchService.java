package com.za.youth.ui.live.business.live_start.api;

import com.za.youth.framework.network.ApiResponse;
import com.za.youth.ui.live.business.live_start.entity.LiveRoomEntry;

import io.reactivex.l;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

/**
 * Retrofit API for audience and anchor actions in a live room. Every call posts to a path relative
 * to the client's base URL.
 */
public interface LiveWatchService {

  /**
   * 观众进入直播间
   */
  @FormUrlEncoded
  @POST("live/getIntoLiveRoom.do")
  l<ApiResponse<LiveRoomEntry>> getIntoLiveRoom(@Field("anchorID") String anchorID);

  /**
   * 观众取消申请连麦
   */
  @FormUrlEncoded
  @POST("live/cancelApplyLinkMic.do")
  l<ApiResponse<Object>> cancelApplyLinkMic(@Field("anchorID") String anchorID);

  /**
   * 主播邀请用户连麦
   */
  @POST("live/sendInviteForLinkMic.do")
  l<ApiResponse<Object>> sendInviteForLinkMic();

  /**
   * 同意连麦申请
   */
  @FormUrlEncoded
  @POST("live/agreeLinkMic.do")
  l<ApiResponse<Object>> agreeLinkMic(@Field("micMemberID") String micMemberID);

  /**
   * 用户申请连麦
   */
  @FormUrlEncoded
  @POST("live/applyLinkMic.do")
  l<ApiResponse<Object>> applyLinkMic(@Field("anchorID") String anchorID);

  /**
   * 更新 isQueenOpen 状态
   */
  @FormUrlEncoded
  @POST("live/updateLiveQueenOpenStatus.do")
  l<ApiResponse<Object>> updateLiveQueenOpenStatus(@Field("isQueenOpen") boolean isQueenOpen,
                                                   @Field("chatRoomID") String chatRoomID);
  /**
   * 测试渠道
   */
  @FormUrlEncoded
  @POST("live/testChannel.do")
  l<ApiResponse<Object>> liveWatch(@Field("objectID") String objectID,
                                       @Field("channel") String channel);

}
