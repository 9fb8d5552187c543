package com.za.youth.ui.live_video.presenter;

import com.za.youth.framework.network.ApiResponse;
import com.za.youth.framework.network.ResponseCallback;
import com.za.youth.ui.live_video.entity.GameInviteEntity;

class GiftBoxInfoCallback extends ResponseCallback<ApiResponse<GameInviteEntity>> {
    final InviteRequest view;

    GiftBoxInfoCallback(InviteRequest inviteRequest) {
        this.view = inviteRequest;
    }

    @Override
    public void onSuccess(ApiResponse<GameInviteEntity> response) {
        // Forwards the whole entity. A null body is ignored.
        if (response != null && response.data != null) {
            view.view.onGameInvite(response.data);
        }
    }

    @Override
    public void onFailure(String errorCode, String errorDesc) {
        super.onFailure(errorCode, errorDesc);
    }

    @Override
    public void onError(Throwable throwable) {
        super.onError(throwable);
    }
}
