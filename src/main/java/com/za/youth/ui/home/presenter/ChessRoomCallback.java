/*
 * Routes the room list reply to the banner view. Data goes to showRoomInfo, while a failure or
 * error shows the network error view after the base handling.
 */
package com.za.youth.ui.home.presenter;

import com.za.youth.framework.network.ApiResponse;
import com.za.youth.framework.network.ResponseCallback;
import com.za.youth.ui.home.entity.GameListData;

class ChessRoomCallback extends ResponseCallback<ApiResponse<GameListData>> {
    final ChessRoomPresenter presenter;


    ChessRoomCallback(ChessRoomPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onSuccess(ApiResponse<GameListData> response) {
        // A reply without data changes nothing on screen, neither the content nor the error view.
        if (response == null || response.data == null) {
            return;
        }
        presenter.view.showRoomInfo(response.data);
    }

    @Override
    public void onFailure(String code, String message) {
        super.onFailure(code, message);
        presenter.view.showNetErrorView();
    }

    @Override
    public void onError(Throwable ex) {
        super.onError(ex);
        presenter.view.showNetErrorView();
    }

}
