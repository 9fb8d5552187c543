/*
 * Receives the heart rating response for one row and, on success, tells the queen view to close
 * and then runs that row's callback.
 */
package com.za.youth.ui.live_video.business.live_end.presenter;

import com.za.youth.framework.network.ApiResponse;
import com.za.youth.framework.network.ResponseCallback;
import com.za.youth.ui.live_video.business.live_end.adapter.LinkedMaleAdapter;

class HeartOperateObserver extends ResponseCallback<ApiResponse<ApiResponse.ApiResponseData>> {

    final LiveEndPresenter presenter;
    final LinkedMaleAdapter.HeartActionCallback callback;

    HeartOperateObserver(LiveEndPresenter presenter, LinkedMaleAdapter.HeartActionCallback callback) {
        this.presenter = presenter;
        this.callback = callback;
    }

    @Override
    public void onError(Throwable e) {
        super.onError(e);
    }

    @Override
    public void onFailure(String code, String message) {
        super.onFailure(code, message);
    }

    @Override
    public void onSuccess(ApiResponse<ApiResponse.ApiResponseData> bean) {
        // Any non-null response counts as success here.
        if (bean != null) {
            presenter.queenView.notifyClose();
            callback.onComplete();
        }
    }
}
