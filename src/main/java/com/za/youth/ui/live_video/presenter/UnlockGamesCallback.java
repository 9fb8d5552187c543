/*
 * Delivers the unlocked game id list requested by GamesPresenter.loadUnlockGameList to the
 * PlayerCallback view through onPlayerIds. A reply without data, a failure or an error never
 * reaches the view and gets only the base handling.
 */
package com.za.youth.ui.live_video.presenter;

import com.za.youth.framework.network.ApiResponse;
import com.za.youth.framework.network.ResponseCallback;
import com.za.youth.ui.live_video.entity.GameIdListEntity;

class UnlockGamesCallback extends ResponseCallback<ApiResponse<GameIdListEntity>> {
    final GamesPresenter presenter;

    UnlockGamesCallback(GamesPresenter gamesPresenter) {
        this.presenter = gamesPresenter;
    }

    @Override
    public void onSuccess(ApiResponse<GameIdListEntity> response) {
        if (response != null && response.data != null) {
            presenter.view.onPlayerIds(response.data.gameIDList);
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
