package com.za.youth.ui.mine.api;

import com.za.youth.framework.network.ApiResponse;
import com.za.youth.ui.mine.model.MineFashionData;
import com.za.youth.ui.mine.model.MineUserInfo;
import com.za.youth.ui.mine.model.SignInInfo;

import io.reactivex.Observable;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;

/**
 * MineFragment.java 对应接口
 */

public interface MineFragmentService {
    // 获取我页面用户信息
    @GET("profile/getMyPage.do")
    Observable<ApiResponse<MineUserInfo>> getMineFragmentPageInfo();

    /**
     * 获取用户换装形象
     * @param objectID  用户ID
     * @param showDefault   是否返回默认数据，1-是
     * @return 换装数据
     */
    @FormUrlEncoded
    @POST("/shopping/getUserFashion.do")
    Observable<ApiResponse<MineFashionData>> getUserFashion(
            @Field("objectID") long objectID,
            @Field("showDefault") int showDefault);

    /**
     * 流星签到信息
     * @return 签到信息
     */
    @GET("checkin/getCheckinRecord.do")
    Observable<ApiResponse<SignInInfo>> getSignInData();

    /**
     * 签到提交
     * @return 签到结果
     */
    @GET("checkin/checkin.do")
    Observable<ApiResponse<ApiResponse.ApiResponseData>> submitSignIn();
}
