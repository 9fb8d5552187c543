/*
 * Declares the Retrofit calls for moments: listing nearby, own and another member's moments,
 * publishing and deleting a moment, paging topics, loading a moment's detail and comments, posting
 * a comment and toggling a comment's praise. Every call is a form-encoded POST that yields an
 * RxJava Observable of ApiResponse, so nothing is sent until it is subscribed. Lists page in two
 * ways: by the last moment id already shown, or by page number and size. The nearby list sends
 * both of these together with the last score.
 */
package com.za.youth.ui.moments.api;

import com.za.youth.framework.network.ApiResponse;
import com.za.youth.ui.moments.detail.entity.CommentItem;
import com.za.youth.ui.moments.entity.Moment;
import com.za.youth.ui.moments.entity.MomentComment;
import com.za.youth.ui.moments.entity.MomentPage;
import com.za.youth.ui.moments.entity.MomentPagedList;
import com.za.youth.ui.moments.publish.manager.model.MomentRequest;
import com.za.youth.ui.moments.topic.entity.TopicEntity;

import io.reactivex.Observable;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

public interface MomentsService {

    /**
     * 获取同城附近的动态
     */
    @FormUrlEncoded
    @POST("/moment/getLocationMoments.do")
    Observable<ApiResponse<MomentPage>> getLocationMoment(
            @Field("lastMomentID") long lastMomentID,
            @Field("pageSize") int pageSize,
            @Field("workcitySyscode") int workcitySyscode,
            @Field("lastScore") float lastScore,
            @Field("page") int page
    );

    /**
     * 我的动态
     */
    @FormUrlEncoded
    @POST("/moment/myMomentManagePage.do")
    Observable<ApiResponse<MomentPage>> getMyMoment(
            @Field("lastMomentID") long lastMomentID,
            @Field("pageSize") int pageSize,
            @Field("objectID") long objectID
    );

    /**
     * 对方的动态
     */
    @FormUrlEncoded
    @POST("/moment/getObjectMoment.do")
    Observable<ApiResponse<MomentPage>> getObjectMoment(
            @Field("lastMomentID") long lastMomentID,
            @Field("pageSize") int pageSize,
            @Field("objectID") long objectID
    );


    /**
     * Publishes a moment. Photos, short video, audio and location each travel as a single string,
     * and type is sent as a plain number chosen by the caller.
     */
    @FormUrlEncoded
    @POST("/moment/publish.do")
    Observable<ApiResponse<MomentRequest>> publishMoment(
            @Field("content") String content,
            @Field("topicID") String topicID,
            @Field("photos") String photos,
            @Field("type") int type,
            @Field("shortVideo") String shortVideo,
            @Field("audio") String audio,
            @Field("location") String location);

    /**
     * 话题列表
     */
    @FormUrlEncoded
    @POST("/moment/getTopics.do")
    Observable<ApiResponse<MomentPagedList<TopicEntity>>> getTopics(@Field("page") int page, @Field("pageSize") int pageSize);

    /**
     * 删除我的动态
     */
    @FormUrlEncoded
    @POST("/moment/deleteMoment.do")
    Observable<ApiResponse<Void>> deleteMyMoment(@Field("momentID") long momentID);

    /**
     * Loads one moment by id for the given object id, with giftSendRecordID sent as a string
     * beside them.
     */
    @FormUrlEncoded
    @POST("/moment/getMomentDetail.do")
    Observable<ApiResponse<Moment>> getMomentDetail(@Field("momentID") long momentID, @Field("objectID") long objectID,
                                                           @Field("giftSendRecordID") String giftSendRecordID);

    /**
     * Pages a moment's comments by page number. The Java parameter pageIndex is sent under the
     * form name page.
     */
    @FormUrlEncoded
    @POST("moment/getMomentComment.do")
    Observable<ApiResponse<MomentPagedList<MomentComment>>> getCommentList(@Field("momentID") long momentID,
                                                                                  @Field("page") int pageIndex,
                                                                                  @Field("pageSize") int pageSize,
                                                                                  @Field("objectID") long objectID);

    /**
     * Posts a comment on a moment. The repliedCommentID and repliedMemberID fields name the
     * comment and the member being answered, and the response body is a CommentItem.
     */
    @FormUrlEncoded
    @POST("/moment/commentMoment.do")
    Observable<ApiResponse<CommentItem>> commentMoment(@Field("momentID") long momentID, @Field("objectID") long objectID,
                                                                      @Field("repliedCommentID") long repliedCommentID,
                                                                      @Field("repliedMemberID") long repliedMemberID,
                                                                      @Field("content") String content);

    /**
     * Sets the praise state of one comment. Status is sent as an int whose values are chosen by
     * the caller, and the response carries no data.
     */
    @FormUrlEncoded
    @POST("/moment/toggleMomentCommentPraise.do")
    Observable<ApiResponse<Void>> commentPraise(@Field("momentID")long momentID, @Field("commentID")long commentID,
                                                       @Field("status")int status);


}
