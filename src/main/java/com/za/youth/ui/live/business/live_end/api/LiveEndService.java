/*
 * Retrofit calls behind the live-end page: end() is a POST with no form fields that returns
 * LiveEndInfo, and getLiveEndInfo form-posts an anchor id and returns FollowInfo.
 */
package com.za.youth.ui.live.business.live_end.api;

import com.za.youth.framework.network.ApiResponse;
import com.za.youth.ui.live.business.live_end.entity.FollowInfo;
import com.za.youth.ui.live.business.live_end.entity.LiveEndInfo;

import io.reactivex.Observable;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

public interface LiveEndService {
    @POST("live/end.do")
    Observable<ApiResponse<LiveEndInfo>> end();

    @FormUrlEncoded
    @POST("live/getLiveRoomEndPageInfo.do")
    Observable<ApiResponse<FollowInfo>> getLiveEndInfo(@Field("anchorID") long anchorID);

}
