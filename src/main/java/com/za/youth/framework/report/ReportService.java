/*
 * Retrofit interface whose single GET call takes its complete address from the @Url argument and
 * returns an RxJava Observable of ApiResponse.
 */
package com.za.youth.framework.report;

import com.za.youth.framework.network.ApiResponse;

import io.reactivex.Observable;

import retrofit2.http.GET;
import retrofit2.http.Url;

public interface ReportService {
    @GET
    Observable<ApiResponse> report(@Url String url);
}
