package com.za.youth.ui.vipcenter.api;

import com.za.youth.framework.network.ApiResponse;
import com.za.youth.ui.vipcenter.entity.PaymentTypeData;
import com.za.youth.ui.vipcenter.entity.VipCenterData;

import io.reactivex.Observable;

import retrofit2.http.GET;

/**
 * description ：VIP购买页面
 */
public interface VipCenterService {
    //拉取支付方式列表
    @GET("payment/types.do")
    Observable<ApiResponse<PaymentTypeData>> getPayMentType();

    //拉取vip产品列表
    @GET("product/vips.do")
    Observable<ApiResponse<VipCenterData>> getVipCenterData();
}
