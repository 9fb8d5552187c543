/*
 * Retrofit interface with one GET that fetches a live room's contribution ranking for an anchor,
 * one page at a time, as a ContributorRankEntity of LiveViewerEntity.
 */
package com.za.youth.ui.live_video.service;

import com.za.youth.framework.network.ApiResponse;
import com.za.youth.ui.live_video.entity.ContributorRankEntity;
import com.za.youth.ui.live_video.entity.LiveViewerEntity;

import io.reactivex.Observable;

import retrofit2.http.GET;
import retrofit2.http.Query;

/**
 * anchorID, page and pageSize go in the query string. As with the other services, the Observable
 * sends nothing until it is subscribed.
 */
public interface TrueHeartListService {

    /**
     * 获取直播间贡献值排行榜
     *
     * @param anchorID 直播间主播ID
     * @param page     页码
     * @param pageSize 页大小
     */
    @GET(value = "live/getTrueHeartList.do")
    Observable<ApiResponse<ContributorRankEntity<LiveViewerEntity>>> getTrueHeartList(@Query("anchorID") long anchorID,
                                                                             @Query("page") int page,
                                                                             @Query("pageSize") int pageSize);
}
