package com.za.youth.ui.setting.api;

import com.za.youth.framework.net.ApiResponse;

import io.reactivex.Observable;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

/**
 * The account requests of the setting screens.
 */
public interface SettingService {

    /**
     * The service line, as text such as "客服电话 4001234567".
     */
    @POST("system/getServicePhone.do")
    Observable<ApiResponse<ApiResponse.MsgData>> getServicePhone();

    /**
     * type 2 changes the login phone number, 3 cancels the account.
     */
    @FormUrlEncoded
    @POST("account/sendVerifyCode.do")
    Observable<ApiResponse<ApiResponse.MsgData>> sendVerifyCode(@Field("phone") String phone, @Field("type") int type);

    @FormUrlEncoded
    @POST("account/updatePhone.do")
    Observable<ApiResponse<ApiResponse.MsgData>> changePhone(@Field("phone") String phone, @Field("verifyCode") String verifyCode);

    @FormUrlEncoded
    @POST("account/cancelAccount.do")
    Observable<ApiResponse<ApiResponse.MsgData>> cancelAccount(@Field("verifyCode") String verifyCode);

    @FormUrlEncoded
    @POST("account/updatePassword.do")
    Observable<ApiResponse<ApiResponse.MsgData>> modifyPassword(@Field("oldPassword") String oldPassword, @Field("newPassword") String newPassword);
}
