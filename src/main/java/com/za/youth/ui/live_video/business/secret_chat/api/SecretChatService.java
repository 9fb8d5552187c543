/*
 * Retrofit API for the secret chat flow: initial info, the duration notice, starting and leaving
 * matching, and opening one user's info. Each call is a POST returning an RxJava Observable of
 * ApiResponse. Only openSecretChatInfo sends a form field, objectId, so it alone is marked
 * FormUrlEncoded.
 */
package com.za.youth.ui.live_video.business.secret_chat.api;

import com.za.youth.framework.network.ApiResponse;
import com.za.youth.ui.live_video.business.secret_chat.model.ChatStatus;
import com.za.youth.ui.live_video.business.secret_chat.model.SecretChatInfo;
import com.za.youth.ui.live_video.business.secret_chat.model.ChatWords;

import io.reactivex.Observable;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

public interface SecretChatService {
    /**
     * 获取秘语初始化信息
     */
    @POST("o2oaudio/audioEnterance.do")
    Observable<ApiResponse<SecretChatInfo>> getInitInfo();

    /**
     * 秘语时长通知
     */
    @POST("o2oaudio/setAudioTimeNotice.do")
    Observable<ApiResponse<ChatStatus>> setAudioTimeNotice();

    /**
     * 开始秘语匹配
     */
    @POST("o2oaudio/audioStart.do")
    Observable<ApiResponse<ChatWords>> startMatch();

    /**
     * 退出秘语匹配
     */
    @POST("o2oaudio/exitAudioMatch.do")
    Observable<ApiResponse<ApiResponse.ApiResponseData>> exitMatch();


    /**
     * 打开指定用户的秘语信息
     */
    @POST("o2oaudio/openInfo.do")
    @FormUrlEncoded
    Observable<ApiResponse<ApiResponse.ApiResponseData>> openSecretChatInfo(
            @Field("objectId") long objectId);
}
