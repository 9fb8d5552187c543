/*
 * Declares Retrofit endpoints for three form-encoded POSTs: page-numbered follow and fans lists,
 * both parsed into FollowUserPage, and a switch for a followed member's notice flag. The
 * presenters pass each returned Observable to NetworkManager, and the request runs once that chain
 * is subscribed.
 */
package com.za.youth.ui.followed.api;

import com.za.youth.framework.net.ApiResponse;
import com.za.youth.ui.followed.bean.FollowUserPage;

import io.reactivex.Observable;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

/**
 * The Java parameter memberID in openNotice is sent under the form key objectID.
 */
public interface FollowAndFansService {

    /**
     * 获取关注列表
     */
    @POST("follow/followList.do")
    @FormUrlEncoded
    Observable<ApiResponse<FollowUserPage>> getFollowList(
            @Field("page") int page
    );

    /**
     * 获取粉丝列表
     */
    @POST("follow/fansList.do")
    @FormUrlEncoded
    Observable<ApiResponse<FollowUserPage>> getFansList(
            @Field("page") int page
    );

    /**
     * 打开或者关闭开播通知
     */
    @POST("follow/updateFollowNotice.do")
    @FormUrlEncoded
    Observable<ApiResponse<ApiResponse.MsgData>> openNotice(
            @Field("objectID") long memberID,
            @Field("isOpenNotice") boolean openNotice
    );
}
