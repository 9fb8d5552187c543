package com.za.youth.ui.moments.api;

import com.za.youth.framework.network.ApiResponse;

import io.reactivex.Observable;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

/**
 * 点赞
 */
public interface PraiseService {

    /**
     * @param dynamicID 动态ID
     */
    @FormUrlEncoded
    @POST("moment/toggleMomentPraise.do")
    Observable<ApiResponse<ApiResponse.ApiResponseData>> toggleMomentPraise(
            @Field("momentID") long dynamicID,
            @Field("status") int status,
            @Field("objectID") long objectID
    );

}
