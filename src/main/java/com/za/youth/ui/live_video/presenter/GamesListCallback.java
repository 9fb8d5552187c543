/*
 * Delivers the game list fetched by GamesPresenter.loadGamesList to the PlayerCallback view
 * through onGameList. Both failures and errors are reported through onGameStatus.
 */
package com.za.youth.ui.live_video.presenter;

import com.za.youth.framework.network.ApiResponse;
import com.za.youth.framework.network.ResponseCallback;
import com.za.youth.ui.live_video.entity.GameListEntity;

class GamesListCallback extends ResponseCallback<ApiResponse<GameListEntity>> {

    final GamesPresenter presenter;

    GamesListCallback(GamesPresenter gamesPresenter) {
        this.presenter = gamesPresenter;
    }

    @Override
    public void onSuccess(ApiResponse<GameListEntity> response) {
        if (response != null && response.data != null) {
            presenter.view.onGameList(response.data);
        }
    }

    @Override
    public void onFailure(String errorCode, String errorDesc) {
        super.onFailure(errorCode, errorDesc);
        // The server's code and description are forwarded after the base handling runs.
        presenter.view.onGameStatus(errorCode, errorDesc);
    }

    @Override
    public void onError(Throwable throwable) {
        super.onError(throwable);
        // A thrown error has no server code or description, so onGameStatus gets null for both
        // arguments.
        presenter.view.onGameStatus(null, null);
    }
}
