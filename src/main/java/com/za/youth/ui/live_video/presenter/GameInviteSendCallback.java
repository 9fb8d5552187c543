/*
 * Routes the reply of GameInvitePresenter.sendGameInvite to its listener. When data is present the
 * listener gets onConfirm with the game record id. On a server failure it gets onFail with both
 * the error code and the description.
 */
package com.za.youth.ui.live_video.presenter;

import com.za.youth.framework.network.ApiResponse;
import com.za.youth.framework.network.ResponseCallback;
import com.za.youth.ui.live_video.entity.GameRecordEntity;

class GameInviteSendCallback extends ResponseCallback<ApiResponse<GameRecordEntity>> {
    final GameInvitePresenter presenter;

    GameInviteSendCallback(GameInvitePresenter gameInvitePresenter) {
        this.presenter = gameInvitePresenter;
    }

    @Override
    public void onSuccess(ApiResponse<GameRecordEntity> response) {
        if (response != null && response.data != null) {
            presenter.view.onConfirm(response.data.gameRecordID);
        }
    }

    @Override
    public void onFailure(String errorCode, String errorDesc) {
        // The base onFailure is not invoked here, so the listener alone handles the failure.
        presenter.view.onFail(errorCode, errorDesc);
    }

    @Override
    public void onError(Throwable throwable) {
        super.onError(throwable);
    }
}
