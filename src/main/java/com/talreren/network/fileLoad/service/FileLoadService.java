/*
 * Retrofit service that GETs any absolute URL. @Streaming makes the body streamed rather than held
 * in memory.
 */
package com.talreren.network.fileLoad.service;

import io.reactivex.Observable;

import okhttp3.ResponseBody;

import retrofit2.http.GET;
import retrofit2.http.Streaming;
import retrofit2.http.Url;

public interface FileLoadService {

    @Streaming
    @GET
    Observable<ResponseBody> download(@Url String url);
}
