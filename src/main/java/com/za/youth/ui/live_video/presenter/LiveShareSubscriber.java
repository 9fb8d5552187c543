/*
 * Handles the reply to LiveRoomController.loadLiveShareInfo by passing the share info to the
 * view's showGiftEffect when both the response and its data are present; otherwise nothing
 * happens.
 */
package com.za.youth.ui.live_video.presenter;

import com.za.youth.framework.network.ApiResponse;
import com.za.youth.framework.network.ResponseCallback;
import com.za.youth.ui.live_video.entity.ShareInfoEntity;

class LiveShareSubscriber extends ResponseCallback<ApiResponse<ShareInfoEntity>> {
    final LiveRoomController presenter;

    LiveShareSubscriber(LiveRoomController presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onSuccess(ApiResponse<ShareInfoEntity> response) {
        if (response != null && response.data != null) {
            presenter.view.showGiftEffect(response.data);
        }
    }
}
