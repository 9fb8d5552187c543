/*
 * Declares the Retrofit calls for the newest, hot and follow feeds and the topic bar. The newest
 * feed pages by the last moment id seen and filters by topic id. The hot feed pages by page number
 * and sends a snapshot id string with the topic id. The follow feed pages by number alone, and the
 * topic bar is a GET with no parameters.
 */
package com.za.youth.ui.moments.api;

import com.za.youth.framework.network.ApiResponse;
import com.za.youth.ui.moments.entity.MomentFollowData;
import com.za.youth.ui.moments.entity.MomentPage;
import com.za.youth.ui.moments.entity.MomentTopic;
import com.za.youth.ui.moments.entity.MomentTopicList;

import io.reactivex.Observable;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;

public interface NewestAndHotsService {

    /**
     * 获取最新动态list
     */
    @FormUrlEncoded
    @POST("moment/getLatestMoments.do")
    Observable<ApiResponse<MomentPage>> getNewestList(
            @Field("lastMomentID") long lastMomentID,
            @Field("pageSize") int pageSize,
            @Field("topicID") long topicID
    );

    /**
     * 获取热门动态list
     */
    @FormUrlEncoded
    @POST("moment/getHotMoments.do")
    Observable<ApiResponse<MomentPage>> getHotsList(
            @Field("pageSize") int pageSize,
            @Field("page") int page,
            @Field("topicID") long topicID,
            @Field("snapshotID") String snapshotID);


    /**
     * 获取关注页面list
     */
    @FormUrlEncoded
    @POST("/moment/getFollowMoments.do")
    Observable<ApiResponse<MomentFollowData>> getFollowList(
            @Field("pageSize") int pageSize,
            @Field("page") int page
    );

    //话题栏
    @GET("moment/getTopicBar.do")
    Observable<ApiResponse<MomentTopicList<MomentTopic>>> getTopic();
}
