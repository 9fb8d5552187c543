package com.za.youth.ui.main.api;

import com.za.youth.framework.network.ApiResponse;
import com.za.youth.ui.main.model.SensitiveWords;

import io.reactivex.Observable;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

/**
 * The main screen's requests: recording the province the user is in, and the words that chat
 * and live titles leave out.
 */
public interface MainService {
    @FormUrlEncoded
    @POST("user/recordLocation.do")
    Observable<ApiResponse<ApiResponse.ApiResponseData>> recordLocation(@Field("provinceCode") int provinceCode);

    @POST("system/getSensitiveWords.do")
    Observable<ApiResponse<SensitiveWords>> getSensitiveWords();
}
