/*
 * Retrofit declaration of the order-creation call. Both methods POST the same form-encoded fields
 * to payment/createPrePayOrder.do. They differ only in the model the ApiResponse body is parsed
 * into, WechatPrepayOrder or SignedOrder. Each returns an RxJava Observable, so nothing is sent
 * until it is subscribed.
 */
package com.za.youth.framework.pay.service;

import com.za.youth.framework.network.ApiResponse;
import com.za.youth.framework.pay.model.SignedOrder;
import com.za.youth.framework.pay.model.WechatPrepayOrder;

import io.reactivex.Observable;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

/**
 *
 * 支付
 */
public interface PayService {

    @FormUrlEncoded
    @POST("payment/createPrePayOrder.do")
    Observable<ApiResponse<WechatPrepayOrder>> createWechatPayOrder(@Field("payTypeCode") int payTypeCode,
                                                                @Field("source") String os,
                                                                @Field("productId") int peachProductId,
                                                                @Field("targetId") long targetPeachId,
                                                                @Field("wechatKey") String bizId,
                                                                @Field("syncCallbackUrl") String completeUrl,
                                                                @Field("payBreakUrl") String payBreakUrl);

    @FormUrlEncoded
    @POST("payment/createPrePayOrder.do")
    Observable<ApiResponse<SignedOrder>> createAlipayOrder(@Field("payTypeCode") int payTypeCode,
                                                        @Field("source") String os,
                                                        @Field("productId") int peachProductId,
                                                        @Field("targetId") long targetPeachId,
                                                        @Field("wechatKey") String bizId,
                                                        @Field("syncCallbackUrl") String completeUrl,
                                                        @Field("payBreakUrl") String payBreakUrl);

}
