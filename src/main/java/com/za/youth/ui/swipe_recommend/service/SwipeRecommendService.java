/*
 * Declares a Retrofit endpoint that posts with no parameters and emits the swipe-recommend list,
 * wrapped in an ApiResponse, through an RxJava Observable.
 */
package com.za.youth.ui.swipe_recommend.service;

import com.za.youth.framework.network.ApiResponse;
import com.za.youth.ui.swipe_recommend.model.SwipeListResponse;

import io.reactivex.Observable;

import retrofit2.http.POST;

/**
 * 滑卡推荐
 */
public interface SwipeRecommendService {

    @POST("/castle/recommendIDList.do")
    Observable<ApiResponse<SwipeListResponse>> getSwipeRecommendList();

}
