/*
 * Delivers the game list to PlayGroundPresenter's view on success and reports both server failures
 * and thrown errors through showError.
 */
package com.za.youth.ui.playground.presenter;

import com.za.youth.framework.network.ApiResponse;
import com.za.youth.framework.network.ResponseCallback;
import com.za.youth.ui.playground.entity.GameListEntity;

class PlayGroundInfoCallback extends ResponseCallback<ApiResponse<GameListEntity>> {
    final PlayGroundPresenter presenter;

    PlayGroundInfoCallback(PlayGroundPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onSuccess(ApiResponse<GameListEntity> response) {
        if (response != null && response.data != null) {
            presenter.view.showPlayGroundInfo(response.data);
        }
    }

    @Override
    public void onFailure(String errorCode, String errorMsg) {
        super.onFailure(errorCode, errorMsg);
        // Server-side failures pass their code and message through to the view.
        presenter.view.showError(errorCode, errorMsg);
    }

    @Override
    public void onError(Throwable e) {
        super.onError(e);
        // Thrown errors carry neither a code nor a message, so showError must accept two nulls.
        presenter.view.showError(null, null);
    }
}
