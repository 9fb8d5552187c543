/*
 * Receives the heart info response and passes its score and link to the presenter's view; the
 * error and failure paths only log and then defer to the base callback.
 */
package com.za.youth.ui.queen_heart.request;

import com.za.youth.framework.network.ApiResponse;
import com.za.youth.framework.network.ResponseCallback;
import com.za.youth.ui.queen_heart.bean.QueenHeartInfo;
import com.talreren.log.Logger;

class QueenHeartInfoCallback extends ResponseCallback<ApiResponse<QueenHeartInfo>> {

    final QueenHeartPresenter presenter;

    QueenHeartInfoCallback(QueenHeartPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onSuccess(ApiResponse<QueenHeartInfo> response) {
        // Reads presenter.view directly, so the presenter must be built with a view, and
        // response.data must be non-null here.
        presenter.view.showQueenHeartInfo(response.data.score, response.data.introductionURL);
    }

    @Override
    public void onError(Throwable t) {
        Logger.error("dev123", "onError");
        super.onError(t);
    }

    @Override
    public void onFailure(String code, String msg) {
        Logger.error("dev123", "onBusinessError");
        super.onFailure(code, msg);
    }
}
