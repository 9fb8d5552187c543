/*
 * Delivers a live home reply for LiveConfigModel to one of two recommend methods on its view, and
 * tells the view the refresh is complete on failure or error.
 */
package com.za.youth.ui.live_video.business.live_main.model2;

import com.za.youth.framework.network.ApiResponse;
import com.za.youth.framework.network.ResponseCallback;
import com.za.youth.ui.live_video.business.live_main.model.LiveHomeData;

class LiveRecommendCallback extends ResponseCallback<ApiResponse<LiveHomeData>> {

    final LiveConfigModel model;
    final int type;

    LiveRecommendCallback(LiveConfigModel model, int type) {
        this.model = model;
        this.type = type;
    }

    @Override
    public void onSuccess(ApiResponse<LiveHomeData> response) {
        if (response.data != null) {
            // For type 1 with isLiveInTime false, the data goes to onRecommendChanged. Otherwise
            // onRecommendItemChanged gets it with a flag that is true only for type 1; e.g. type 2
            // always takes that path with false.
            if (type == 1 && !response.data.isLiveInTime) {
                model.view.onRecommendChanged(response.data);
                return;
            }
            model.view.onRecommendItemChanged(response.data, type == 1);
        }
    }

    @Override
    public void onFailure(String code, String msg) {
        super.onFailure(code, msg);
        model.view.onRefreshComplete();
    }

    @Override
    public void onError(Throwable throwable) {
        super.onError(throwable);
        model.view.onRefreshComplete();
    }
}
