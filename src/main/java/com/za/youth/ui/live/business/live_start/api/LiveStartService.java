/*
 * Declares the Retrofit call that starts a live broadcast: it posts the cover picture URL and
 * title as form fields and emits the server's wrapped start info as an Observable.
 */
package com.za.youth.ui.live.business.live_start.api;

import com.za.youth.framework.network.ApiResponse;
import com.za.youth.ui.live.business.live_start.entity.LiveStartInfo;

import io.reactivex.Observable;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

public interface LiveStartService {
  /**
   * 开始直播
   */
  @FormUrlEncoded
  @POST("live/start.do")
  Observable<ApiResponse<LiveStartInfo>> liveStart(@Field("coverPictureURL") String photoUrl,
                                          @Field("liveTitle") String title);
}
