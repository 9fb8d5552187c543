/*
 * Declares the Retrofit endpoints for the profile and castle screens, each mapping one server path
 * to an RxJava Observable of an ApiResponse around the named model, so the Retrofit instance needs
 * a call adapter for Observable. Most calls are form-encoded POSTs whose arguments become @Field
 * entries. GET calls send their arguments as @Query parameters, since Retrofit rejects @Field
 * outside a form-encoded request. The three POSTs with no arguments omit @FormUrlEncoded, because
 * Retrofit refuses a form-encoded method without fields. Paths with a leading slash resolve
 * against the host root and drop any path in the base URL; the others stay beneath it.
 */
package com.za.youth.ui.profile.api;

import com.za.youth.framework.network.ApiResponse;
import com.za.youth.ui.mine.model.GiftWall;
import com.za.youth.ui.mine.model.MineFashionData;
import com.za.youth.ui.profile.model.CastleHallInfo;
import com.za.youth.ui.profile.model.CastleMessageMap;
import com.za.youth.ui.profile.model.CastleRoomInfo;
import com.za.youth.ui.profile.model.CastleRooms;
import com.za.youth.ui.profile.model.CollectionInfo;
import com.za.youth.ui.profile.model.CpRelation;
import com.za.youth.ui.profile.model.FashionCategory;
import com.za.youth.ui.profile.model.FollowStatus;
import com.za.youth.ui.profile.model.HeartValueInfo;
import com.za.youth.ui.profile.model.HonorLandmarkInfo;
import com.za.youth.ui.profile.model.LiveRoomStats;
import com.za.youth.ui.profile.model.MemberDetail;
import com.za.youth.ui.profile.model.MeteorBoxList;
import com.za.youth.ui.profile.model.MeteorRecords;
import com.za.youth.ui.profile.model.OperateRecordList;
import com.za.youth.ui.profile.model.OperationResult;
import com.za.youth.ui.profile.model.PhotoList;
import com.za.youth.ui.profile.model.ReceiveCountInfo;
import com.za.youth.ui.profile.model.ReceiveCountResult;
import com.za.youth.ui.profile.model.SeedAwardInfo;
import com.za.youth.ui.profile.model.SeedCastleInfoList;
import com.za.youth.ui.profile.model.SeedGrowthDetail;
import com.za.youth.ui.profile.model.SeedWaterInfo;
import com.za.youth.ui.profile.model.StatusIds;
import com.za.youth.ui.profile.model.UserBrief;
import com.za.youth.ui.profile.model.UserProfile;
import com.za.youth.ui.profile.model.UserProfileDetail;
import com.za.youth.ui.profile.model.VisitorList;
import com.za.youth.ui.swipe_recommend.model.RecommendPhotoResponse;
import com.za.youth.ui.swipe_recommend.model.RecommendProfileResponse;

import io.reactivex.Observable;

import java.util.Map;

import retrofit2.http.Field;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

public interface ProfileService {
    /**
     * 获取堡垒基本资料
     *
     * @param objectID 使用者client id
     */
    @FormUrlEncoded
    @POST("profile/getCastleFootProfile.do")
    Observable<ApiResponse<MemberDetail>> getCastleBasicInfo(@Field("objectID") long objectID);

    /**
     * 获取堡垒顶部资料
     *
     * @param objectID 使用者client id
     */
    @FormUrlEncoded
    @POST("/profile/getCastleTopProfile.do")
    Observable<ApiResponse<UserProfile>> getProfileInfo(@Field("objectID") long objectID);


    /**
     * 在堡垒中给用户点赞
     *
     * @param objectID 使用者client id
     */
    @FormUrlEncoded
    @POST("/castle/userLike.do")
    Observable<ApiResponse<ApiResponse.MsgData>> castleLike(@Field("objectID") long objectID);


    /**
     * 堡垒升级
     */
    @POST("castle/upgrade.do")
    Observable<ApiResponse<ApiResponse.ApiResponseData>> castleUpgrade();

    /**
     * 最新访客
     *
     * @param hostID 使用者client id
     */
    @FormUrlEncoded
    @POST("castle/castleVistorList.do")
    Observable<ApiResponse<VisitorList>> getNewestVisitorList(@Field("hostID") long hostID);

    /**
     * 他的照片
     *
     * @param objectID 使用者client id
     */
    @FormUrlEncoded
    @POST("profile/getCastlePhotos.do")
    Observable<ApiResponse<PhotoList>> getCastlePhotos(@Field("objectID") long objectID);

    /**
     * 离开房间
     */
    @GET("castle/leave.do")
    Observable<ApiResponse<ApiResponse.ApiResponseData>> leaveScene(@Query("moduleCode") int moduleCode);


    /**
     * 邀请入殿或移出殿堂
     *
     * @param objectID 使用者client id
     * @param type     操作类型
     */
    @FormUrlEncoded
    @POST("/castle/inviteIntoHall.do")
    Observable<ApiResponse<ApiResponse.ApiResponseData>> inviteOrRemoveHall(@Field("objectID") long objectID, @Field("type") int type);


    /**
     * 查询未读互动消息数
     *
     * @param moduleType 消息类型
     */
    @FormUrlEncoded
    @POST("castle/unreadInteractionCount.do")
    Observable<ApiResponse<CastleRoomInfo>> getUnreadMoment(@Field("moduleType") long moduleType);

    /**
     * 清理
     *
     * @param objectID 对象ID
     * @param type     类型
     */
    @FormUrlEncoded
    @POST("/castle/clean.do")
    Observable<ApiResponse<ReceiveCountInfo>> clean(@Field("objectID") long objectID, @Field("type") int type);

    /**
     * 获取堡垒消息
     */
    @POST("/castle/getCastleMsg.do")
    Observable<ApiResponse<CastleMessageMap>> getCastleMsg();

    /**
     * 进入殿堂
     *
     * @param objectID 殿堂ID
     */
    @FormUrlEncoded
    @POST("/castle/joinHall.do")
    Observable<ApiResponse<HeartValueInfo>> joinGreatHall(@Field("objectID") long objectID);

    /**
     * 查询CP信息
     *
     * @param objectID 当前ID
     */
    @FormUrlEncoded
    @POST("/castle/queryCPInfo.do")
    Observable<ApiResponse<CpRelation>> getCpInfo(@Field("objectID") long objectID);

    /**
     * CP支付
     *
     * @param objectID 当前ID
     */
    @FormUrlEncoded
    @POST("/castle/payForCP.do")
    Observable<ApiResponse<CpRelation>> payForCP(@Field("objectID") long objectID,
                                        @Field("anchorID") long anchorID,
                                        @Field("coinCount") int coinCount,
                                        @Field("cpStatus") int cpStatus,
                                        @Field("source") int source);

    /**
     * 解锁种子
     *
     * @param seedId 种子id
     */
    @FormUrlEncoded
    @POST("/castle/unlockSeed.do")
    Observable<ApiResponse<Object>> unlockSeed(@Field("seedID") String seedId);

    /**
     * 开启果园盲盒
     *
     * @param boxId 盲盒id
     */
    @GET("/shopping/openOrchardBox.do")
    Observable<ApiResponse<SeedAwardInfo>> openOrchardBox(@Query("boxID") int boxId);

    /**
     * 盲盒信息表
     *
     * @param boxId 盲盒id
     */
    @GET("/shopping/orchardBoxInfo.do")
    Observable<ApiResponse<MeteorBoxList>> getOrchardBoxInfo(@Query("boxID") int boxId);


    /**
     * 我的访客列表
     *
     * @param page     当前页码
     * @param pageSize 每页数量
     */
    @FormUrlEncoded
    @POST("castle/myVistorList.do")
    Observable<ApiResponse<ApiResponse.ListData<UserBrief>>> getVisitor(@Field("page") int page, @Field("pageSize") int pageSize);

    /**
     * 堡垒互动记录
     *
     * @param moduleType 消息类型
     * @param recordID   分批请求条件 表示上一页最后一条
     * @param pageSize   一页数据数目
     */
    @FormUrlEncoded
    @POST("castle/castleInteraction.do")
    Observable<ApiResponse<OperateRecordList>> getCastleInteraction(@Field("pageSize") long pageSize, @Field("moduleType") long moduleType, @Field("recordID") long recordID);

    /**
     * 获取荣誉信息
     */
    @FormUrlEncoded
    @POST("castle/getHonourInfo.do")
    Observable<ApiResponse<HonorLandmarkInfo>> getHonorInfo(@Field("objectID") long objectID);

    /**
     * 获取工坊列表
     */
    @FormUrlEncoded
    @POST("/castle/getWorkshop.do")
    Observable<ApiResponse<CastleRooms>> getWorkshopList(@Field("page") int page, @Field("pageSize") int pageSize);

    /**
     * 进入卧室
     */
    @FormUrlEncoded
    @POST("/castle/getIntoBedRoom.do")
    Observable<ApiResponse<ApiResponse.ApiResponseData>> joinBedroom(@Field("objectID") long objectID);

    /**
     * 获取收到的礼物列表
     */
    @FormUrlEncoded
    @POST("live/receiveGiftList.do")
    Observable<ApiResponse<GiftWall>> getReceiveGiftList(@Field("objectID") long objectID);

    /**
     * 获取服饰收集列表
     */
    @FormUrlEncoded
    @POST("shopping/getFashionCollectList.do")
    Observable<ApiResponse<CollectionInfo>> getUserShowCollection(@Field("objectID") long objectID);

    /**
     * 获取服饰收集详情
     */
    @FormUrlEncoded
    @POST("shopping/getFashionCollectInfo.do")
    Observable<ApiResponse<FashionCategory>> getUserShowDetailInfo(@Field("objectID") long objectID, @Field("categoryID") long categoryID);

    /**
     * 根据用户ID获取服饰
     */
    @FormUrlEncoded
    @POST("/shopping/getUserFashion.do")
    Observable<ApiResponse<MineFashionData>> getUserFashion(@Field("objectID") long objectID, @Field("showDefault") int showDefault);

    /**
     * 获取奖励信息
     */
    @FormUrlEncoded
    @POST("/castle/getRewardInfo.do")
    Observable<ApiResponse<MeteorRecords>> getRewardInfo(@Field("objectID") long objectID, @Field("type") int type);

    /**
     * 领取奖励
     */
    @FormUrlEncoded
    @POST("/castle/receiveReward.do")
    Observable<ApiResponse<ReceiveCountResult>> receiveReward(@Field("objectID") long objectID, @Field("type") int type);

    /**
     * 获取直播记录
     */
    @FormUrlEncoded
    @POST("live/getLiveRecord.do")
    Observable<ApiResponse<LiveRoomStats>> getLiveRecord(@Field("objectID") long objectID);

    /**
     * 获取圣诞节活动信息
     */
    @FormUrlEncoded
    @POST("/castle/christmasActivityInfo.do")
    Observable<ApiResponse<SeedWaterInfo>> getChristmasActivityInfo(@Field("objectID") long objectID);

    /**
     * 获取殿堂信息
     */
    @FormUrlEncoded
    @POST("/castle/getHallInfo.do")
    Observable<ApiResponse<CastleHallInfo>> getGreatHallInfo(@Field("objectID") long objectID);

    /**
     * 查询异常状态
     */
    @FormUrlEncoded
    @POST("blackList/queryExceptionStatus.do")
    Observable<ApiResponse<StatusIds>> queryExceptionStatus(@Field("objectID") long objectID);

    /**
     * 获取果园成长提示
     */
    @GET("castle/getOrchardGrowingTip.do")
    Observable<ApiResponse<SeedGrowthDetail>> getOrchardGrowingTip(@Query("objectID") long objectID);


    /**
     * 更新用户资料
     *
     * @param formDataMap 请求参数
     * @return 请求结果
     */
    @FormUrlEncoded
    @POST("profile/updateProfile.do")
    Observable<ApiResponse<ApiResponse.MsgData>> updateMyProfile(@FieldMap Map<String, String> formDataMap);

    /**
     * 获取推荐数据
     *
     * @return 请求结果
     */
    @FormUrlEncoded
    @POST("profile/recommendTopProfile.do")
    Observable<ApiResponse<RecommendProfileResponse>> getRecommendProfile(@Field("objectID") long userId);


    /**
     * 获取推荐动态照片
     *
     * @return 请求结果
     */
    @FormUrlEncoded
    @POST("/moment/momentPhotos.do")
    Observable<ApiResponse<RecommendPhotoResponse>> getRecommendMomentPhoto(@Field("objectID") long userId);


    /**
     * 获取我的资料信息
     *
     * @return 请求结果
     */
    @POST("profile/getProfile.do")
    Observable<ApiResponse<UserProfileDetail>> getMyEditProfile();


    /**
     * 关注
     *
     * @param objectID   被关注人或直播间ID
     * @param chatRoomID 聊天室ID
     * @return 请求结果
     */
    @FormUrlEncoded
    @POST("follow/follow.do")
    Observable<ApiResponse<OperationResult>> follow(@Field("objectID") long objectID, @Field("chatRoomID") String chatRoomID);

    /**
     * 是否关注
     *
     * @param objectID 被关注人或直播间ID
     * @return 请求结果
     */
    @FormUrlEncoded
    @POST("follow/isfollow.do")
    Observable<ApiResponse<FollowStatus>> isFollow(@Field("objectID") long objectID);

    /**
     * 取消关注
     *
     * @param objectID 被关注人或直播间ID
     * @return 请求结果
     */
    @FormUrlEncoded
    @POST("follow/unfollow.do")
    Observable<ApiResponse<ApiResponse.MsgData>> unFollow(@Field("objectID") long objectID);

    /**
     * 查询关注者的果园信息
     *
     * @param page     页码
     * @param pageSize 页大小
     * @return 请求结果
     */
    @GET("castle/getFollowerOrchardInfo.do")
    Observable<ApiResponse<SeedCastleInfoList>> getFollowerOrchardInfo(@Query("page") int page, @Query("pageSize") int pageSize);
}
