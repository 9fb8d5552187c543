/*
 * Handles the reply to LiveRoomController.loadExceptionStatus and tells the controller's view that
 * the live has ended when the returned status list holds certain codes.
 */
package com.za.youth.ui.live_video.presenter;

import com.za.youth.framework.network.ApiResponse;
import com.za.youth.framework.network.ResponseCallback;
import com.za.youth.ui.profile.model.StatusIds;
import com.talreren.base.util.CollectionUtils;

class ExceptionStatusSubscriber extends ResponseCallback<ApiResponse<StatusIds>> {
    final LiveRoomController presenter;

    ExceptionStatusSubscriber(LiveRoomController presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onSuccess(ApiResponse<StatusIds> response) {
        StatusIds statusIds = response.data;
        // Null data or an empty status list leaves the room as it is.
        if (statusIds != null && !CollectionUtils.isEmpty(statusIds.status)) {
            // Only the codes 0 and 1 end the live, and other codes are ignored; a list holding
            // both still calls onLiveEnded once.
            if (statusIds.status.contains(0) || statusIds.status.contains(1)) {
                presenter.view.onLiveEnded();
            }
        }
    }
}
