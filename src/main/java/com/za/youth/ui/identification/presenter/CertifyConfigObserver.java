/*
 * Forwards the liveness config reply to the view of the presenter that created it. The reply
 * reaches the view only when both the response and its data are non-null.
 */
package com.za.youth.ui.identification.presenter;

import com.za.youth.framework.network.ApiResponse;
import com.za.youth.framework.network.ResponseCallback;
import com.za.youth.ui.identification.model.LivenessParam;

class CertifyConfigObserver extends ResponseCallback<ApiResponse<LivenessParam>> {
    final CertifyConfigPresenterImpl presenter;

    CertifyConfigObserver(CertifyConfigPresenterImpl presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onSuccess(ApiResponse<LivenessParam> response) {
        if (response != null && response.data != null) {
            presenter.view.showCertifyConfig(response.data);
        }
    }

    @Override
    public void onFailure(String code, String msg) {
        // Only the base callback's handling runs for failures and errors; the view gets no call
        // from here.
        super.onFailure(code, msg);
    }

    @Override
    public void onError(Throwable throwable) {
        super.onError(throwable);
    }
}
