/*
 * Handles the reply to OrchardPresenter.loadOrchardBoxInfo. A non-null payload goes to the view's
 * showMedia, and a failure's code and message go to the view's updateField after the base class
 * handling.
 */
package com.za.youth.ui.profile.presenter;

import com.za.youth.framework.network.ApiResponse;
import com.za.youth.framework.http.ResponseCallback;
import com.za.youth.ui.profile.model.MeteorBoxList;

class OrchardBoxInfoCallback extends ResponseCallback<ApiResponse<MeteorBoxList>> {
    final OrchardPresenter presenter;

    OrchardBoxInfoCallback(OrchardPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onSuccess(ApiResponse<MeteorBoxList> response) {
        if (response != null && response.data != null) {
            presenter.view.showMedia(response.data);
        }
    }

    @Override
    public void onFailure(String code, String message) {
        super.onFailure(code, message);
        presenter.view.updateField(code, message);
    }

    @Override
    public void onError(Throwable throwable) {
        // Errors stop at the base class, and nothing is passed to the view here.
        super.onError(throwable);
    }
}
