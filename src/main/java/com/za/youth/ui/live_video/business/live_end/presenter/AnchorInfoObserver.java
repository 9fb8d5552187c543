/*
 * Receives the getLiveEndInfo response for the presenter and passes the anchor info to its end
 * view. A null response or null data is ignored, leaving the view unchanged.
 */
package com.za.youth.ui.live_video.business.live_end.presenter;

import com.za.youth.framework.network.ApiResponse;
import com.za.youth.framework.network.ResponseCallback;
import com.za.youth.ui.live_video.business.live_end.entity.AnchorInfo;

class AnchorInfoObserver extends ResponseCallback<ApiResponse<AnchorInfo>> {
    final LiveEndPresenter presenter;

    AnchorInfoObserver(LiveEndPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onSuccess(ApiResponse<AnchorInfo> bean) {
        if (bean != null && bean.data != null) {
            presenter.endView.setLiveEndInfo(bean.data);
        }
    }
}
