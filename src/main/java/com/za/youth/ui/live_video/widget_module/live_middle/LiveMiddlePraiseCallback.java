/*
 * Reacts to a finished praise request from LiveMiddlePresenter.praise by asking the view to reset
 * its page.
 */
package com.za.youth.ui.live_video.widget_module.live_middle;

import com.za.youth.framework.network.ApiResponse;
import com.za.youth.framework.network.ResponseCallback;

class LiveMiddlePraiseCallback extends ResponseCallback<ApiResponse<ApiResponse.ApiResponseData>> {

    private final LiveMiddlePresenter presenter;

    LiveMiddlePraiseCallback(LiveMiddlePresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onSuccess(ApiResponse<ApiResponse.ApiResponseData> response) {
        if (presenter.view != null) {
            // The result body is not read; any success resets the page as long as the view is
            // still attached.
            presenter.view.pageReset();
        }
    }
}
