/*
 * Holds the splash-screen response: an image URL, its expiry time, and the jump target type with
 * its parameters.
 */
package com.za.youth.ui.splash.model;

import com.za.youth.framework.network.ApiResponse;

public class SplashScreenInfo extends ApiResponse.ApiResponseData {

    public String imageURL;//图片链接
    public long expireTime;//图片过期时间
    public int directType;//跳转页面
    public String directURL;//页面跳转参数
}
