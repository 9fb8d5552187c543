/*
 * Retrofit form-encoded POST that fetches the link-mic queue snapshot for one anchor. It returns
 * the LinkMicInfoEntity type that MicQueueManager.updateEntity consumes.
 */
package com.za.youth.ui.live_video.business.link_mic;

import com.za.youth.framework.network.ApiResponse;
import com.za.youth.ui.live_video.entity.LinkMicInfoEntity;

import io.reactivex.Observable;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

public interface MicQueueService {

    @FormUrlEncoded
    @POST("live/getLinkMicList.do")
    Observable<ApiResponse<LinkMicInfoEntity>>
    getLinkMicList(@Field("anchorID") int anchorID);
}
