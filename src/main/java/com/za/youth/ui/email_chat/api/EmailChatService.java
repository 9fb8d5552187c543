/*
 * Declares the Retrofit endpoints for the mail-chat screens; each one posts form-encoded fields
 * and returns an RxJava Observable of the server's ApiResponse wrapper, so a request runs only
 * when a caller subscribes.
 */
package com.za.youth.ui.email_chat.api;

import com.za.youth.framework.network.ApiResponse;
import com.za.youth.ui.message.model.LikeMessageSession;
import com.za.youth.ui.message.model.MessageSessionPage;
import com.za.youth.ui.profile.model.StatusIds;

import io.reactivex.Observable;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

public interface EmailChatService {

    /**
     * 获取消息页信息
     */
    @FormUrlEncoded
    @POST("/message/messagePageInfo.do")
    Observable<ApiResponse<LikeMessageSession>> getMessagePageInfo(@Field("objectID") long receivedId);

    /**
     * The leading slash on the page-info path makes Retrofit resolve it from the host root, while
     * this path and the exception-status path resolve relative to the base URL's path.
     */
    @FormUrlEncoded
    @POST("message/messageList.do")
    Observable<ApiResponse<MessageSessionPage>> getLikeList(@Field("page") int page,
                                                   @Field("pageSize") int pageSize,
                                                   @Field("userLikeType") int userLikeType);

    @FormUrlEncoded
    @POST("blackList/queryExceptionStatus.do")
    Observable<ApiResponse<StatusIds>> queryExceptionStatus(@Field("objectID") long receivedId);
}
