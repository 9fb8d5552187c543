/*
 * Declares the Retrofit endpoints for the message screen: a paged fetch of sessions, marking one
 * session read, removing one, and reading the footer-tab status that carries the total unread
 * count. Each call returns an RxJava Observable of the server's ApiResponse wrapper, and the
 * request runs only once it is subscribed.
 */
package com.za.youth.ui.message.api;

import com.za.youth.framework.network.ApiResponse;
import com.za.youth.ui.main.model.TabStatusInfo;
import com.za.youth.ui.message.model.MessageSessionPage;

import io.reactivex.Observable;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

public interface MessageService {

    /**
     * 请求历史消息列表
     */
    @FormUrlEncoded
    @POST("message/messageList.do")
    Observable<ApiResponse<MessageSessionPage>> getMessage(@Field("page") int page,
                                                         @Field("pageSize") int pageSize,
                                                         @Field("userLikeType") int userLikeType);

    /**
     * Form-posts the session's objectID; the reply carries only the generic ApiResponseData.
     */
    @FormUrlEncoded
    @POST("message/updateForRead.do")
    Observable<ApiResponse<ApiResponse.ApiResponseData>> updateMessageRead(@Field("objectID") long objectID);

    /**
     * 获取消息总未读数
     */
    @POST("/system/getFootTabStatus.do")
    Observable<ApiResponse<TabStatusInfo>> getTotalMessageUnreadCount();

    /**
     * 删除消息
     */
    @FormUrlEncoded
    @POST("message/updateForRemove.do")
    Observable<ApiResponse<ApiResponse.ApiResponseData>> messageRemove(@Field("objectID") long objectID);

}
