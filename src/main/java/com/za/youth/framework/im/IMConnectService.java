/*
 * Declares the Retrofit POST call that fetches the IM server configuration, wrapped in ApiResponse
 * and emitted as an RxJava Observable.
 */
package com.za.youth.framework.im;

import com.za.youth.framework.network.ApiResponse;
import com.talreren.android.im.business.model.ServerConfig;

import io.reactivex.Observable;

import retrofit2.http.POST;

public interface IMConnectService {
    @POST("loadbalance/getAvaibleServer.do")
    Observable<ApiResponse<ServerConfig>> getIMAvailableServer();
}
