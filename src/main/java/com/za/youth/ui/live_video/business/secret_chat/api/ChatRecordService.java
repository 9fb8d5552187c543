/*
 * Retrofit API that POSTs page and pageSize as form fields and returns the call record page as an
 * RxJava Observable of ApiResponse wrapping UserListResult.
 */
package com.za.youth.ui.live_video.business.secret_chat.api;

import com.za.youth.framework.network.ApiResponse;
import com.za.youth.ui.live_video.business.secret_chat.model.UserListResult;

import io.reactivex.Observable;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

public interface ChatRecordService {
    /**
     * 获取record记录
     */
    @POST("o2oaudio/audioRecords.do")
    @FormUrlEncoded
    Observable<ApiResponse<UserListResult>> getChatRecord(@Field("page")int page,
                                                       @Field("pageSize")int pageSize);
}
