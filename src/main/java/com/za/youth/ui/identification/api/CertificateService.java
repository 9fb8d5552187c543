/*
 * Declares the Retrofit endpoints for identity certification, each returning an RxJava Observable
 * of an ApiResponse: the liveness detection config, the current certification status, and a
 * multipart face verification whose parts come from a map the caller builds, keyed by part name.
 */
package com.za.youth.ui.identification.api;

import com.za.youth.framework.network.ApiResponse;
import com.za.youth.ui.identification.model.CertifyInfo;
import com.za.youth.ui.identification.model.LivenessParam;

import io.reactivex.Observable;

import java.util.Map;

import okhttp3.RequestBody;

import retrofit2.http.GET;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.PartMap;

public interface CertificateService {

    /**
     * 获取活体检测配置
     */
    @POST("/certification/certifyConfig.do")
    Observable<ApiResponse<LivenessParam>> getCertifyConfig();

    /**
     * 获取认证状态
     * */
    @GET("certification/certifyStatus.do")
    Observable<ApiResponse<CertifyInfo>> getCertifyStatus();

    /**
     * 活体验证
     */
    @Multipart
    @POST("/certification/verifySTFace.do")
    Observable<ApiResponse<ApiResponse.ApiResponseData>> verifySTFace(@PartMap Map<String, RequestBody> params);
}
