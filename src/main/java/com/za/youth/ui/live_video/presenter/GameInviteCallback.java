/*
 * Receives the reply to GamesPresenter.sendGameInvite. A record id from a reply with data goes to
 * the PlayerCallback view through onPlayerSelected. On a server failure, the base handling runs
 * first and then only the error description is passed to onTeamId.
 */
package com.za.youth.ui.live_video.presenter;

import com.za.youth.framework.network.ApiResponse;
import com.za.youth.framework.network.ResponseCallback;
import com.za.youth.ui.live_video.entity.GameRecordEntity;

class GameInviteCallback extends ResponseCallback<ApiResponse<GameRecordEntity>> {
    final GamesPresenter presenter;

    GameInviteCallback(GamesPresenter gamesPresenter) {
        this.presenter = gamesPresenter;
    }

    @Override
    public void onSuccess(ApiResponse<GameRecordEntity> response) {
        if (response != null && response.data != null) {
            presenter.view.onPlayerSelected(response.data.gameRecordID);
        }
    }

    @Override
    public void onFailure(String errorCode, String errorDesc) {
        super.onFailure(errorCode, errorDesc);
        presenter.view.onTeamId(errorDesc);
    }

    @Override
    public void onError(Throwable throwable) {
        super.onError(throwable);
    }
}
