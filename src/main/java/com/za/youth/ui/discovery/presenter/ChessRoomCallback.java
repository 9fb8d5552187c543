/*
 * Handles the chess-room request result: a body with a game list goes to the view's chess-room
 * module, a body without one or a thrown error calls showLoading, and a failure code runs only the
 * base handling.
 */
package com.za.youth.ui.discovery.presenter;

import com.za.youth.framework.network.ApiResponse;
import com.za.youth.framework.network.ResponseCallback;
import com.za.youth.ui.discovery.entity.ChessRoomListResponse;

class ChessRoomCallback extends ResponseCallback<ApiResponse<ChessRoomListResponse>> {

    final DiscoveryPresenter presenter;

    ChessRoomCallback(DiscoveryPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onSuccess(ApiResponse<ChessRoomListResponse> response) {
        if (response.data != null && response.data.gameList != null) {
            presenter.view.showChessRoomModule(response.data);
        } else {
            presenter.view.showLoading();
        }
    }

    @Override
    public void onFailure(String errCode, String msg) {
        // Unlike onError, a failure code makes no view call, so the chess-room section is left
        // untouched.
        super.onFailure(errCode, msg);
    }

    @Override
    public void onError(Throwable throwable) {
        super.onError(throwable);
        presenter.view.showLoading();
    }

}
