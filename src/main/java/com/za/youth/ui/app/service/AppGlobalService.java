/*
 * Declares one Retrofit call that form-POSTs resourceID to system/getResourceList.do, relative to
 * the client's base URL, and emits the ResourceItem list wrapped in ApiResponse and ListResult.
 */
package com.za.youth.ui.app.service;

import com.za.youth.castle.resource.model.ResourceItem;
import com.za.youth.framework.network.ApiResponse;
import com.za.youth.framework.network.ListResult;

import io.reactivex.Observable;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

public interface AppGlobalService {

    @FormUrlEncoded
    @POST("system/getResourceList.do")
    Observable<ApiResponse<ListResult<ResourceItem>>> getSystemResource(
            @Field("resourceID") String resourceId);
}
