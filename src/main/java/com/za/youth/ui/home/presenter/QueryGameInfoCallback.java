/*
 * Hands the game page reply to the view's onGameRecordLoaded; failures and errors get only the
 * base class handling.
 */
package com.za.youth.ui.home.presenter;

import com.za.youth.framework.network.ApiResponse;
import com.za.youth.framework.network.ResponseCallback;
import com.za.youth.ui.home.entity.GamePageInfo;

class QueryGameInfoCallback extends ResponseCallback<ApiResponse<GamePageInfo>> {
    final GamePresenter presenter;
    QueryGameInfoCallback(GamePresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onSuccess(ApiResponse<GamePageInfo> response) {
        if (response == null) {
            return;
        }
        // The whole response is passed, not its data, so the view has to check data itself.
        presenter.view.onGameRecordLoaded(response);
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
