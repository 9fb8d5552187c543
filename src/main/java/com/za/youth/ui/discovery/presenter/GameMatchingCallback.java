/*
 * Keeps the GameEntity given to matchGame so that, when the server answers with a game, the view
 * opens the live room with the returned gameID and that same entity; failures and errors only run
 * the base handling.
 */
package com.za.youth.ui.discovery.presenter;

import com.za.youth.framework.network.ApiResponse;
import com.za.youth.framework.network.ResponseCallback;
import com.za.youth.ui.live_video.entity.GameEntity;
import com.za.youth.ui.playground.entity.BaseGameEntity;

class GameMatchingCallback extends ResponseCallback<ApiResponse<BaseGameEntity>> {

    final DiscoveryPresenter presenter;
    final GameEntity live;

    GameMatchingCallback(DiscoveryPresenter presenter, GameEntity live) {
        this.presenter = presenter;
        this.live = live;
    }

    @Override
    public void onSuccess(ApiResponse<BaseGameEntity> response) {
        // Unlike the other callbacks here, the response itself is also checked for null before its
        // data is read.
        if (response != null && response.data != null) {
            presenter.view.showLiveRoom(response.data.gameID, live);
        }
    }

    @Override
    public void onFailure(String errCode, String msg) {
        super.onFailure(errCode, msg);
    }

    @Override
    public void onError(Throwable throwable) {
        super.onError(throwable);
    }

}
