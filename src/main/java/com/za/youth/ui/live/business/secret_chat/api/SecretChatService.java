/*
 * Retrofit declarations of the secret chat's audio-matching calls. Each call is a POST that
 * returns an RxJava Observable of an ApiResponse: one starts a match, one loads the entry screen's
 * InitInfo, one leaves the match, and one opens another user's info.
 */
package com.za.youth.ui.live.business.secret_chat.api;

import com.za.youth.framework.entity.ApiResponse;
import com.za.youth.ui.live.business.secret_chat.entity.InitInfo;
import com.za.youth.ui.live.business.secret_chat.entity.MatchInfo;

import io.reactivex.Observable;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

public interface SecretChatService {

    @POST("o2oaudio/audioStart.do")
    Observable<ApiResponse<MatchInfo>> startMatch();

    @POST("o2oaudio/audioEnterance.do")
    Observable<ApiResponse<InitInfo>> getInitInfo();

    @POST("o2oaudio/exitAudioMatch.do")
    Observable<ApiResponse<ApiResponse.BaseEntity>> exitMatch();

    /**
     * Only this call is form-encoded, because it is the only one that sends a field; the user id
     * goes out as "objectId".
     */
    @POST("o2oaudio/openInfo.do")
    @FormUrlEncoded
    Observable<ApiResponse<ApiResponse.BaseEntity>> openSecretChatInfo(
            @Field("objectId") long secretUserId);
}
