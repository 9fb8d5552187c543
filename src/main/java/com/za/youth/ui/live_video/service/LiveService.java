/*
 * Retrofit interface for live-room server calls. These cover room extras and share info, likes and
 * muting, member and audience lookups, room managers, link-mic invites and limits, exception
 * status, and CP lookup and payment. They also cover the guard and group message lists, energy red
 * packet details, reports, meteors and anchor welfare. Each method returns a cold RxJava
 * Observable of ApiResponse, so a request goes out only when subscribed. Every call sends form
 * fields except getCoinRedPacket, a GET with query parameters. sendMeteor's reply body is left
 * untyped as Object.
 */
package com.za.youth.ui.live_video.service;

import com.za.youth.framework.network.ApiResponse;
import com.za.youth.framework.network.ApiResponse.ApiResponseData;
import com.za.youth.framework.network.ListResult;
import com.za.youth.ui.live_video.business.welfare_dialog.model.AnchorWelfareResponse;
import com.za.youth.ui.live_video.entity.FashionFileEntity;
import com.za.youth.ui.live_video.entity.LiveRoomEntity;
import com.za.youth.ui.live_video.entity.ManagerSeatListEntity;
import com.za.youth.ui.live_video.entity.RedPacketDetailEntity;
import com.za.youth.ui.live_video.entity.ShareInfoEntity;
import com.za.youth.ui.live_video.entity.UserPageEntity;
import com.za.youth.ui.live_video.entity.UserProfileEntity;
import com.za.youth.ui.live_video.entity.LiveMessageEntity;
import com.za.youth.ui.live_video.im.live_bean.LiveEnterMsg;
import com.za.youth.ui.profile.model.CpRelation;
import com.za.youth.ui.profile.model.GiftPrompt;
import com.za.youth.ui.profile.model.StatusIds;

import io.reactivex.Observable;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

/**
 * Anchor ids are a long in most calls but an int in stopSay and getLiveAudience, so those two can
 * carry ids only up to 2147483647. The link-mic invite and CP paths start with a slash, so they
 * resolve from the host root rather than under the base URL's path. removeLiveRoomManagers sends
 * its objectIDs argument under the form name objectID.
 */
public interface LiveService {

    // 获取直播间附加信息
    @POST("live/getLiveRoomAddition.do")
    @FormUrlEncoded
    Observable<ApiResponse<LiveRoomEntity>> getLiveRoomAddition(@Field("anchorID") long anchorID);

    // 获取直播分享信息
    @POST("live/getLiveShareInfo.do")
    @FormUrlEncoded
    Observable<ApiResponse<ShareInfoEntity>> getLiveShareInfo(@Field("anchorID") long anchorID);

    // 直播间点赞
    @POST("live/praise.do")
    @FormUrlEncoded
    Observable<ApiResponse<ApiResponseData>> livePraise(@Field("anchorID") long anchorID, @Field("count") int count);

    // 禁言
    @POST("live/stopSay.do")
    @FormUrlEncoded
    Observable<ApiResponse<ApiResponseData>> stopSay(@Field("objectID") long objectID, @Field("anchorID") int anchorID, @Field("type") int type);

    // 查询用户信息
    @POST("live/getMemberInfo.do")
    @FormUrlEncoded
    Observable<ApiResponse<UserProfileEntity>> getMemberInfo(@Field("objectID") long objectID);

    // 获取直播间观众
    @POST("live/getAudienceList.do")
    @FormUrlEncoded
    Observable<ApiResponse<ListResult<LiveEnterMsg>>> getLiveAudience(@Field("anchorID") int anchorID);

    // 设置直播间管理员
    @POST("live/setLiveRoomManagers.do")
    @FormUrlEncoded
    Observable<ApiResponse<ManagerSeatListEntity>> setLiveRoomManagers(@Field("objectIDs") String objectIDs);

    // 取消设置直播间管理
    @POST("live/removeLiveRoomManager.do")
    @FormUrlEncoded
    Observable<ApiResponse> removeLiveRoomManagers(@Field("objectID") String objectIDs);

    // 查询直播间管理员
    @POST("live/getLiveRoomManagers.do")
    @FormUrlEncoded
    Observable<ApiResponse<ManagerSeatListEntity>> getLiveRoomManagers(@Field("anchorID") long anchorID);

    // 连麦请求
    @POST("/live/inviteLinkMic.do")
    @FormUrlEncoded
    Observable<ApiResponse<FashionFileEntity>> inviteLinkMic(@Field("objectID") long objectID);

    // 连麦提示数据
    @POST("live/queryLinkMicLimit.do")
    @FormUrlEncoded
    Observable<ApiResponse<GiftPrompt>> queryLinkMicLimit(@Field("anchorID") long anchorID, @Field("linkType") long linkType);

    // 邀请连麦成功
    @POST("/live/successInviteLinkMic.do")
    @FormUrlEncoded
    Observable<ApiResponse<ApiResponseData>> successInviteLinkMic(@Field("anchorID") long anchorID, @Field("linkType") int linkType);

    // 邀请连麦失败
    @POST("/live/inviteLinkMicFailed.do")
    @FormUrlEncoded
    Observable<ApiResponse<ApiResponseData>> failedInviteLinkMic(@Field("anchorID") long anchorID);

    //查询异常情况
    @POST("blackList/queryExceptionStatus.do")
    @FormUrlEncoded
    Observable<ApiResponse<StatusIds>> queryExceptionStatus(@Field("objectID") long objectID);

    //查询cp
    @POST("/castle/queryCPInfo.do")
    @FormUrlEncoded
    Observable<ApiResponse<CpRelation>> getCPInfo(@Field("objectID") long objectID);

    //cp支付
    @POST("/castle/payForCP.do")
    @FormUrlEncoded
    Observable<ApiResponse<CpRelation>> payForCP(@Field("objectID") long objectID,
                                        @Field("anchorID") long anchorID,
                                        @Field("coinCount") int coinCount,
                                        @Field("cpStatus") int cpStatus,
                                        @Field("source")int source);

    /**
     * 获取守护列表
     *
     * @param anchorId  主播ID
     * @param page      页码
     * @param pageSize  页码大小
     * @return          守护列表
     */
    @POST("live/getGuardList.do")
    @FormUrlEncoded
    Observable<ApiResponse<UserPageEntity>> getGuardList(@Field("objectID") long anchorId,
                                                @Field("page") int page,
                                                @Field("pageSize") int pageSize);

    /**
     * Fetches a room's group messages by anchor id as a ListResult of LiveMessageEntity, with no
     * paging. getGuardList, by contrast, sends the anchor id under the objectID field name and
     * pages by page and pageSize.
     */
    @POST("live/getGroupMessageList.do")
    @FormUrlEncoded
    Observable<ApiResponse<ListResult<LiveMessageEntity>>> getGroupMessageList(@Field("anchorID") long anchorId);


    /**
     * 获取能量红包详情
     *
     * @param coinRedPacketID coinRedPacketID
     * @param anchorID        anchorID
     * @return r
     */
    @GET("live/getCoinRedPacket.do")
    Observable<ApiResponse<RedPacketDetailEntity>> getCoinRedPacket(@Query("coinRedPacketID") String coinRedPacketID,
                                                           @Query("anchorID") long anchorID);

    @FormUrlEncoded
    @POST("userReport/add.do")
    Observable<ApiResponse<ApiResponseData>> report(@Field("reportType") int reportType,
                                           @Field("objectID") long objectId,
                                           @Field("extra") String extra,
                                           @Field("reason") int reason);

    /**
     * 流星发送
     * @param receiverID    发送对象
     * @param anchorID      主播ID
     */
    @POST("shopping/sendMeteor.do")
    @FormUrlEncoded
    Observable<ApiResponse<Object>> sendMeteor(@Field("receiverID") long receiverID,
                                      @Field("count") int count,
                                      @Field("anchorID") long anchorID);

    /**
     * 获取主播福利
     * @param welfareID 福利ID
     * @return 见实体类
     */
    @POST("welfare/welfareInfo.do")
    @FormUrlEncoded
    Observable<ApiResponse<AnchorWelfareResponse>> getAnchorWelfareInfo(@Field("welfareID") long welfareID);

    /**
     * 领取主播福利
     *
     * @param welfareID   welfareID
     * @return            result code
     */
    @POST("welfare/receiveWelfare")
    @FormUrlEncoded
    Observable<ApiResponse<ApiResponseData>> fetchAnchorWelfare(@Field("welfareID") long welfareID);
}
