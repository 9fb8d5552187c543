/*
 * Declares the Retrofit endpoints for password login and for third-party token login. Each is a
 * form-encoded POST whose ApiResponse arrives on an RxJava Observable. LoginPresenter builds the
 * service through NetworkManager and subscribes the matching observer.
 */
package com.za.youth.ui.login.api;

import com.za.youth.framework.network.ApiResponse;
import com.za.youth.ui.login.model.LoginResult;
import com.za.youth.ui.login.model.ThirdPartLoginResult;

import io.reactivex.Observable;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

public interface LoginService {
    @FormUrlEncoded
    @POST("account/userLogin.do")
    Observable<ApiResponse<LoginResult>> getLogin(@Field("account") String account, @Field("password") String password, @Field("loginType") int loginType);

    @FormUrlEncoded
    @POST("account/thirdPartLogin.do")
    Observable<ApiResponse<ThirdPartLoginResult>> thirdPartLogin(@Field("accessToken") String accessToken, @Field("openID") String openId, @Field("loginType") int loginType);
}
