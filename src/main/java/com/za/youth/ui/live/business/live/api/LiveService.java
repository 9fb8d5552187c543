/*
 * Retrofit declarations for live-room calls: the audience list, muting a user, reporting, sending
 * likes, member info, the guard list and group chat history. Every method is a form-encoded POST,
 * and each argument is sent as the named form field. Each call returns an RxJava Observable of
 * ApiResponse, so no request is sent until a caller subscribes.
 */
package com.za.youth.ui.live.business.live.api;

import com.za.youth.framework.network.ApiResponse;
import com.za.youth.framework.network.PageList;
import com.za.youth.ui.live.common.entity.AudienceItem;
import com.za.youth.ui.live.business.live.entity.AnchorInfo;
import com.za.youth.ui.live.business.live.entity.GroupMessage;
import com.za.youth.ui.live.business.live.entity.GuardList;

import io.reactivex.Observable;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

public interface LiveService {

    @FormUrlEncoded
    @POST("live/getAudienceList.do")
    Observable<ApiResponse<PageList<AudienceItem>>> getLiveAudience(@Field("anchorID") int anchorID);

    @FormUrlEncoded
    @POST("live/stopSay.do")
    Observable<ApiResponse<ApiResponse.BaseEntity>> stopSay(@Field("objectID") long objectID);

    @FormUrlEncoded
    @POST("userReport/add.do")
    Observable<ApiResponse<ApiResponse.BaseEntity>> report(@Field("reportType") int reportType, @Field("objectID") long objectID, @Field("extra") String extra);

    /**
     * Sends the anchor and a like count together in one request.
     */
    @FormUrlEncoded
    @POST("live/praise.do")
    Observable<ApiResponse<ApiResponse.BaseEntity>> livePraise(@Field("anchorID") long anchorID, @Field("count") int count);

    @FormUrlEncoded
    @POST("live/getMemberInfo.do")
    Observable<ApiResponse<AnchorInfo>> getMemberInfo(@Field("objectID") long objectID);

    /**
     * page and pageSize are passed through unchanged, so page numbering follows whatever the
     * server expects.
     */
    @FormUrlEncoded
    @POST("live/getGuardList.do")
    Observable<ApiResponse<GuardList>> getGuardList(@Field("objectID") long objectID, @Field("page") int page, @Field("pageSize") int pageSize);
    
    /**
     * 获取群聊消息列表
     */
    @FormUrlEncoded
    @POST("live/getGroupMessageList.do")
    Observable<ApiResponse<PageList<GroupMessage>>> getGroupMessageList(@Field("anchorID") long anchorID);
    

}
