/*
 * Handles the matching reply: any non-null response asks the view to send its close message, and
 * failures only get the base class handling.
 */
package com.za.youth.ui.home.presenter;

import com.za.youth.framework.network.ApiResponse;
import com.za.youth.framework.network.ResponseCallback;
import com.za.youth.ui.playground.entity.BaseGameEntity;

class GameMatchCallback extends ResponseCallback<ApiResponse<BaseGameEntity>> {

    final GamePresenter presenter;

    GameMatchCallback(GamePresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onSuccess(ApiResponse<BaseGameEntity> response) {
        // The response body is not inspected, so even an empty data field counts as success here.
        if (response == null) {
            return;
        }
        presenter.view.sendCloseMessage();
    }

    @Override
    public void onFailure(String code, String message) {
        super.onFailure(code, message);
    }

    @Override
    public void onError(Throwable ex) {
        super.onError(ex);
    }

}
