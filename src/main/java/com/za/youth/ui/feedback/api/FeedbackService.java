package com.za.youth.ui.feedback.api;

import com.za.youth.framework.network.ApiResponse;

import io.reactivex.Observable;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

/**
 * Description : 意见反馈接口服务
 */

public interface FeedbackService {
    /**
     * 意见提交
     */
    @FormUrlEncoded
    @POST("system/recordSuggest.do")
    Observable<ApiResponse<ApiResponse.MsgData>> commitFeedback(@Field("content") String content);
}
