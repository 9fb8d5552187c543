/*
 * Handles the reply to OrchardPresenter.openOrchardBox. A non-null payload goes to the view's
 * showAlbum, and a failure is both handled by the base class and shown through showStatus.
 */
package com.za.youth.ui.profile.presenter;

import com.za.youth.framework.network.ApiResponse;
import com.za.youth.framework.http.ResponseCallback;
import com.za.youth.ui.profile.model.SeedAwardInfo;

class OpenOrchardBoxCallback extends ResponseCallback<ApiResponse<SeedAwardInfo>> {
    final OrchardPresenter presenter;

    OpenOrchardBoxCallback(OrchardPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onSuccess(ApiResponse<SeedAwardInfo> response) {
        if (response != null && response.data != null) {
            presenter.view.showAlbum(response.data);
        }
    }

    @Override
    public void onFailure(String code, String message) {
        super.onFailure(code, message);
        // Runs after the base handling with the same code and message. Errors, unlike failures, do
        // not reach the view.
        presenter.view.showStatus(code, message);
    }

    @Override
    public void onError(Throwable throwable) {
        super.onError(throwable);
    }
}
