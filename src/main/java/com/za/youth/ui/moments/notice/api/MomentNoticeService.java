/*
 * Declares two RxJava Retrofit calls that POST form fields to the same message detail path and
 * emit a response wrapping one page of notices. The first sends type, page and page size, and the
 * overload also sends an sid cursor.
 */
package com.za.youth.ui.moments.notice.api;

import com.za.youth.framework.network.ApiResponse;
import com.za.youth.ui.moments.notice.entity.MomentNoticePage;

import io.reactivex.Observable;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

public interface MomentNoticeService {
    //获取瞬间通知
    @FormUrlEncoded
    @POST("/message/messageDetail.do")
    Observable<ApiResponse<MomentNoticePage>> getMomentNotice(@Field("objectId") long objectId,
                                                     @Field("page") int page,
                                                     @Field("pageSize") int pageSize);

    /**
     * The presenter uses this overload once it holds the sid of the last notice already received.
     */
    @FormUrlEncoded
    @POST("/message/messageDetail.do")
    Observable<ApiResponse<MomentNoticePage>> getMomentNotice(@Field("objectId") long objectId,
                                                    @Field("sid") String sid,
                                                    @Field("page") int page,
                                                    @Field("pageSize") int pageSize);
}
