/*
 * Retrofit interface for the blacklist endpoint. A single form-encoded POST both adds and removes
 * a block, chosen by the type field, and returns an RxJava Observable of the response.
 */
package com.za.youth.block.service;

import com.za.youth.framework.network.ApiResponse;

import io.reactivex.Observable;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

public interface BlockService {

    /**
     * 拉黑或取消拉黑
     *
     * @param blackMemberID 黑名单好友Id
     */
    @POST("blackList/addBlackList.do")
    @FormUrlEncoded
    Observable<ApiResponse<ApiResponse.ApiResponseData>> blockOrNot(@Field("blackMemberID") long blackMemberID,
                                                                    @Field("type") int type);
}
