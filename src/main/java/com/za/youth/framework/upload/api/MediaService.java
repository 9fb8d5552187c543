/*
 * Declares the Retrofit endpoints for uploads, each returning an RxJava Observable of ApiResponse.
 * One form post asks the server for a signed storage config with remote names, another submits
 * comma-joined remote photo names and returns photo ids, and two multipart methods take a part
 * map.
 */
package com.za.youth.framework.upload.api;

import com.za.youth.framework.network.ApiResponse;
import com.za.youth.framework.upload.model.CosConfig;
import com.za.youth.framework.upload.model.PhotoIdList;

import io.reactivex.Observable;

import java.util.Map;

import okhttp3.RequestBody;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.PartMap;

public interface MediaService {

    /**
     * type is 5 for a single file, otherwise the batch's fileSize argument; suffixes is a
     * comma-joined list such as ".jpg,.png".
     */
    @FormUrlEncoded
    @POST("system/getCosSign.do")
    Observable<ApiResponse<CosConfig>> getCosSign(@Field("type") int type, @Field("suffixes") String suffices);

    /**
     * avatar carries the photo type and photosName the remote names joined by commas, as built in
     * MediaUploader.submitPhotos.
     */
    @FormUrlEncoded
    @POST("photo/uploadPhoto.do")
    Observable<ApiResponse<PhotoIdList>> uploadMultiPhoto(@Field("avatar") int avatar,
                                                 @Field("photosName") String names);

    @Multipart
    Observable<ApiResponse<ApiResponse.ApiResponseData>> uploadPhoto(@Part("isAvatar") boolean isAvatar,
                                                            @PartMap Map<String, RequestBody> params);

    @Multipart
    Observable<ApiResponse<Object>> uploadVideo(@Part("turn") int turn, @PartMap Map<String, RequestBody> params);
}
