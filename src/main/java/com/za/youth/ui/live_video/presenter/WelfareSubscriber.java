/*
 * Handles LiveRoomController.loadWelfare replies by passing the anchor welfare data to the view's
 * showAnchorWelfare only when it is present; a reply without data leaves the view unchanged.
 */
package com.za.youth.ui.live_video.presenter;

import com.za.youth.framework.network.ApiResponse;
import com.za.youth.framework.network.ResponseCallback;
import com.za.youth.ui.live_video.business.welfare_dialog.model.AnchorWelfareResponse;

class WelfareSubscriber extends ResponseCallback<ApiResponse<AnchorWelfareResponse>> {
    final LiveRoomController presenter;

    WelfareSubscriber(LiveRoomController presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onSuccess(ApiResponse<AnchorWelfareResponse> response) {
        if (response.data != null) {
            presenter.view.showAnchorWelfare(response.data);
        }
    }
}
