/*
 * Declares one generic form-encoded POST whose relative path comes from the caller; encoded = true
 * keeps the path's slashes as given instead of escaping them.
 */
package com.za.youth.ui.profile.manger;

import com.za.youth.framework.network.ApiResponse;

import java.util.Map;

import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;
import retrofit2.http.Path;

public interface GameCommonService {
    @FormUrlEncoded
    @POST("{path}")
    io.reactivex.Observable<ApiResponse<Object>> request(@Path(value = "path", encoded = true) String path, @FieldMap Map<String,Object> params);
}
