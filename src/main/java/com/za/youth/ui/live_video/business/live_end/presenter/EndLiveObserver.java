/*
 * Receives the end-live response for the presenter and passes its LiveEndInfo to the end view's
 * setLiveEndData. A null response or null data is ignored, so the view is not updated.
 */
package com.za.youth.ui.live_video.business.live_end.presenter;

import com.za.youth.framework.network.ApiResponse;
import com.za.youth.framework.network.ResponseCallback;
import com.za.youth.ui.live_video.business.live_end.entity.LiveEndInfo;

class EndLiveObserver extends ResponseCallback<ApiResponse<LiveEndInfo>> {
    final LiveEndPresenter presenter;

    EndLiveObserver(LiveEndPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onSuccess(ApiResponse<LiveEndInfo> bean) {
        if (bean != null && bean.data != null) {
            presenter.endView.setLiveEndData(bean.data);
        }
    }
}
