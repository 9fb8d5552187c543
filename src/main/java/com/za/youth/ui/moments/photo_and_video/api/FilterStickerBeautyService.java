/*
 * Retrofit GET requests for the filter list and the effect sticker list; each returns an RxJava
 * Observable of an ApiResponse wrapping a list, and neither takes parameters.
 */
package com.za.youth.ui.moments.photo_and_video.api;

import com.za.youth.framework.api.ApiResponse;
import com.za.youth.ui.moments.photo_and_video.media.Filter;
import com.za.youth.ui.moments.photo_and_video.media.Sticker;

import io.reactivex.Observable;

import retrofit2.http.GET;

public interface FilterStickerBeautyService {

    /**
     * 滤镜列表
     */
    @GET("moment/listFilter.do")
    Observable<ApiResponse<ApiResponse.ListData<Filter>>> getFilterList();

    /**
     * 特效贴纸列表
     */
    @GET("moment/listPaginationSticker.do")
    Observable<ApiResponse<ApiResponse.ListData<Sticker>>> getEffectStickerList();

}
