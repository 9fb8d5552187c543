/*
 * Receives the cancel-match reply: success ignores the response, and failure or error only run the
 * base class handling, so the view is never told the outcome.
 */
package com.za.youth.ui.home.presenter;

import com.za.youth.framework.network.ApiResponse;
import com.za.youth.framework.network.ResponseCallback;

class CancelMatchCallback extends ResponseCallback<ApiResponse> {
    final GamePresenter presenter;

    CancelMatchCallback(GamePresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onSuccess(ApiResponse response) {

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
