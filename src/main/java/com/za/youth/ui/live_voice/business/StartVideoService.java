/*
 * Form-posts a live title and device number to live/liveStart.do through Retrofit and emits the
 * wrapped LiveRoomInfo response as an RxJava Observable.
 */
package com.za.youth.ui.live_voice.business;

import com.za.youth.framework.network.ApiResponse;
import com.za.youth.ui.live_video.business.live_start.model.LiveRoomInfo;

import io.reactivex.Observable;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

public interface StartVideoService {
    @FormUrlEncoded
    @POST("live/liveStart.do")
    Observable<ApiResponse<LiveRoomInfo>> getLiveVideoStartData(@Field("liveTitle") String liveTitle, @Field("deviceNum") String deviceNum);
}
