/*
 * Declares a Retrofit service with a single form-encoded call that sends a URL in the field named
 * url.
 */
package com.za.youth.ui.html.mvp;

import com.za.youth.framework.network.ApiResponse;

import io.reactivex.Observable;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;

public interface BaseHtmlService {
    @FormUrlEncoded
    Observable<ApiResponse<Void>> h5HackReport(@Field("url") String url);
}
