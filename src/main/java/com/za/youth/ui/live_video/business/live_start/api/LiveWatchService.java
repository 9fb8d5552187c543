package com.za.youth.ui.live_video.business.live_start.api;

import com.za.youth.framework.network.ApiResponse;
import com.za.youth.ui.live_video.business.live_start.model.LiveEnterInfo;
import com.za.youth.ui.live_video.entity.LastLinkMicEntity;
import com.za.youth.ui.live_video.entity.LinkMicInfo;

import io.reactivex.Observable;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

/**
 * 功能介绍：观看直播service
 *
 */

public interface LiveWatchService {
    /**
     * 进房获取直播间信息
     * @param anchorID 主播ID
     */
    @FormUrlEncoded
    @POST("live/getIntoLiveRoom.do")
    Observable<ApiResponse<LiveEnterInfo>> getIntoLiveRoom(@Field("anchorID") String anchorID);

    /**
     * 申请连麦
     * @param anchorID 主播ID
     * @param mediaServiceType 连麦方式
     * @param linkType 连线类型
     */
    @FormUrlEncoded
    @POST("live/applyForLinkMic.do")
    Observable<ApiResponse<LastLinkMicEntity>> applyForLinkMic(@Field("anchorID") String anchorID,
                                     @Field("linkMicWay") String mediaServiceType,
                                     @Field("linkType") int linkType);

    /**
     * 同意上麦邀请
     * @param micMemberID 连麦用户ID
     * @param mediaServiceType 连麦方式
     * @param linkType 连线类型
     */
    @FormUrlEncoded
    @POST("live/agreeForLinkMic.do")
    Observable<ApiResponse<Object>> agreeLinkMic(@Field("micMemberID") String micMemberID,
                                        @Field("linkMicWay") String mediaServiceType,
                                        @Field("linkType") int linkType);

    /**
     * 发送连麦邀请
     */
    @POST("live/sendInviteForLinkMic.do")
    Observable<ApiResponse<Object>> sendInviteForLinkMic();

    /**
     * 获取连麦方式
     * @param micMemberID 连麦用户ID
     */
    @FormUrlEncoded
    @POST("live/getAgreeLinkMicWay.do")
    Observable<ApiResponse<LinkMicInfo>> getAgreeLinkMicWay(@Field("micMemberID") String micMemberID);

    /**
     * 取消连麦申请
     * @param anchorID 主播ID
     * @param linkType 连线类型
     */
    @FormUrlEncoded
    @POST("live/cancelApplyLinkMic.do")
    Observable<ApiResponse<Object>> cancelApplyLinkMic(@Field("anchorID") String anchorID, @Field("linkType") int linkType);

    /**
     * 更新皇冠秀选择状态
     * @param isQueenOpen 是否选中皇冠秀
     * @param chatRoomID 聊天室ID
     */
    @FormUrlEncoded
    @POST("live/updateLiveQueenOpenStatus.do")
    Observable<ApiResponse<Object>> updateLiveQueenOpenStatus(@Field("isQueenOpen") boolean isQueenOpen,
                                                     @Field("chatRoomID") String chatRoomID);

    /**
     * 更新直播类型
     * @param liveType 直播类型
     */
    @FormUrlEncoded
    @POST("live/updateLiveType.do")
    Observable<ApiResponse<ApiResponse.ApiResponseData>> updateLiveType(@Field("liveType") int liveType);


}
