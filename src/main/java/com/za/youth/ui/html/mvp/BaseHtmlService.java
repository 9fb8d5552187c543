package com.za.youth.ui.html.mvp;

import com.za.youth.framework.network.ApiResponse;

import f.a.r;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;

/**
 * Sends the page url as one form field; the response carries no data.
 */
public interface BaseHtmlService {
    @FormUrlEncoded
    r<ApiResponse<Void>> h5HackReport(@Field("url") String url);
}
