/*
 * Shows a MeteorRecords response on the RewardPresenter's view through showHeader, and ignores a
 * null response or payload. Failure and error only reach the base class; this class adds no
 * handling of its own for them.
 */
package com.za.youth.ui.profile.presenter;

import com.za.youth.framework.network.ApiResponse;
import com.za.youth.framework.http.ResponseCallback;
import com.za.youth.ui.profile.model.MeteorRecords;

class ExceptionStatusCallback extends ResponseCallback<ApiResponse<MeteorRecords>> {
    final RewardPresenter presenter;

    ExceptionStatusCallback(RewardPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onSuccess(ApiResponse<MeteorRecords> response) {
        if (response != null && response.data != null) {
            presenter.view.showHeader(response.data);
        }
    }

    @Override
    public void onFailure(String code, String message) {
        super.onFailure(code, message);
    }

    @Override
    public void onError(Throwable throwable) {
        super.onError(throwable);
    }
}
