/*
 * Retrofit interface for live resources. A POST fetches the paged list of gift package zip URLs. A
 * GET fetches the SVGA resource list with an untyped Object body, and its leading slash resolves
 * from the host root.
 */
package com.za.youth.ui.live_video.service;

import com.za.youth.framework.network.ApiResponse;
import com.za.youth.ui.live_video.entity.GiftResourceEntity;
import com.za.youth.ui.live_video.entity.PagedListEntity;

import io.reactivex.Observable;

import retrofit2.http.GET;
import retrofit2.http.POST;

public interface LiveResourceService {

    // 获取礼物包的资源路径
    @POST("live/giftZipUrlList.do")
    Observable<ApiResponse<PagedListEntity<GiftResourceEntity>>> getGiftResourceList();


    /**
     * 获取Svga资源列表
     */
    @GET(value = "/live/giftPackageUrlList.do")
    Observable<ApiResponse<Object>> getSvgaResourceList();
}
