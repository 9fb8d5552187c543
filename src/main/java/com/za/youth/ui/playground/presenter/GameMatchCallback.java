/*
 * Turns a match reply into a call on PlayGroundPresenter's view: the matched game ID on success,
 * and the server message on failure.
 */
package com.za.youth.ui.playground.presenter;

import com.za.youth.framework.network.ApiResponse;
import com.za.youth.framework.network.ResponseCallback;
import com.za.youth.ui.playground.entity.BaseGameEntity;

class GameMatchCallback extends ResponseCallback<ApiResponse<BaseGameEntity>> {
    final PlayGroundPresenter presenter;

    GameMatchCallback(PlayGroundPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onSuccess(ApiResponse<BaseGameEntity> response) {
        // Both the response and its data must be present, or the view hears nothing.
        if (response != null && response.data != null) {
            presenter.view.onGameMatched(response.data.gameID);
        }
    }

    @Override
    public void onFailure(String errorCode, String errorMsg) {
        super.onFailure(errorCode, errorMsg);
        presenter.view.showMatchError(errorMsg);
    }

    @Override
    public void onError(Throwable e) {
        // Thrown errors get only the base handling, and the view is not told.
        super.onError(e);
    }
}
