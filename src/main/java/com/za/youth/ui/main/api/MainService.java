package com.za.youth.ui.main.api;

import com.za.youth.framework.network.ApiResponse;

import io.reactivex.Observable;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

/**
 * The main screen's requests: recording the province the user is in.
 */
public interface MainService {
    @FormUrlEncoded
    @POST("user/recordLocation.do")
    Observable<ApiResponse<ApiResponse.ApiResponseData>> recordLocation(@Field("provinceCode") int provinceCode);
}
