/*
 * Retrofit declaration of the chat-record endpoint: a form-encoded POST that sends the page number
 * and page size and returns an RxJava Observable of one ChatRecordPage wrapped in ApiResponse.
 */
package com.za.youth.ui.live.business.secret_chat.api;

import com.za.youth.framework.entity.ApiResponse;
import com.za.youth.ui.live.business.secret_chat.entity.ChatRecordPage;

import io.reactivex.Observable;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

public interface ChatRecordService {
    //聊天记录
    @POST("o2oaudio/audioRecords.do")
    @FormUrlEncoded
    Observable<ApiResponse<ChatRecordPage>> getChatRecord(@Field("page") int page
            , @Field("pageSize") int pageSize);
}
