/*
 * Retrofit endpoints for the live-end screen: end the live, load an anchor's end-page info, and
 * post a heart rating of a user.
 */
package com.za.youth.ui.live_video.business.live_end.api;

import com.za.youth.framework.network.ApiResponse;
import com.za.youth.ui.live_video.business.live_end.entity.AnchorInfo;
import com.za.youth.ui.live_video.business.live_end.entity.LiveEndInfo;

import io.reactivex.Observable;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

public interface LiveEndService {

    @POST("live/end.do")
    Observable<ApiResponse<LiveEndInfo>> end();

    @POST("live/getLiveRoomEndPageInfo.do")
    @FormUrlEncoded
    Observable<ApiResponse<AnchorInfo>> getLiveEndInfo(@Field("anchorID") long anchorId);

    /**
     * The leading slash makes Retrofit resolve this path from the host root, not under the base
     * URL's path.
     */
    @POST("/queen/rate.do")
    @FormUrlEncoded
    Observable<ApiResponse<ApiResponse.ApiResponseData>> operateQueueHeart(
            @Field("objectID") long objectID,
            @Field("score") int score
    );
}
