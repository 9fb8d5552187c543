/*
 * Retrofit service with one form-encoded POST that deletes an album photo by its photoID and emits
 * the server's ApiResponse as an RxJava Observable.
 */
package com.za.youth.ui.media.api;

import com.za.youth.framework.network.ApiResponse;

import io.reactivex.Observable;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

public interface EditPhotoService {

    @FormUrlEncoded
    @POST("photo/deletePhoto.do")
    Observable<ApiResponse<ApiResponse.ApiResponseData>> deleteAlbumPhoto(@Field("photoID") String photoID);

}
