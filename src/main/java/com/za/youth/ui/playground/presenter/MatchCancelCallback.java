/*
 * Tells MatchPresenter's view that the match was cancelled, but only when the reply carries data;
 * other outcomes use ResponseCallback defaults.
 */
package com.za.youth.ui.playground.presenter;

import com.za.youth.framework.network.ApiResponse;
import com.za.youth.framework.network.ResponseCallback;

class MatchCancelCallback extends ResponseCallback<ApiResponse> {
    final MatchPresenter presenter;

    MatchCancelCallback(MatchPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onSuccess(ApiResponse response) {
        if (response.data != null) {
            presenter.view.onMatchCancelled();
        }
    }
}
