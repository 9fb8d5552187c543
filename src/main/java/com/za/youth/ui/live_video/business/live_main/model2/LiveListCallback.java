/*
 * Routes a live home reply for LiveListModel to one of two banner methods on its view, and asks
 * the view for a banner refresh on failure or error.
 */
package com.za.youth.ui.live_video.business.live_main.model2;

import com.za.youth.framework.network.ApiResponse;
import com.za.youth.framework.network.ResponseCallback;
import com.za.youth.ui.live_video.business.live_main.model.LiveHomeData;
import com.talreren.base.util.CollectionUtils;

class LiveListCallback extends ResponseCallback<ApiResponse<LiveHomeData>> {

    final LiveListModel model;
    final int type;

    LiveListCallback(LiveListModel model, int type) {
        this.model = model;
        this.type = type;
    }

    @Override
    public void onSuccess(ApiResponse<LiveHomeData> response) {
        if (response != null && response.data != null) {
            // For type 1, a reply whose list and banner list are both empty goes to
            // onBannerRecommend; any other reply goes to onBannerRecommendItem, with a flag that
            // is true only for type 1.
            if (type == 1 && CollectionUtils.isEmpty(response.data.list)
                    && CollectionUtils.isEmpty(response.data.bannerList)) {
                model.view.onBannerRecommend(response.data);
                return;
            }
            model.view.onBannerRecommendItem(response.data, type == 1);
        }
    }

    @Override
    public void onFailure(String code, String msg) {
        super.onFailure(code, msg);
        model.view.onBannerRefresh();
    }

    @Override
    public void onError(Throwable throwable) {
        super.onError(throwable);
        model.view.onBannerRefresh();
    }
}
