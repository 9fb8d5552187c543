/*
 * Drives the status screen from the status request. A loading toast is shown when the call starts
 * and dismissed on finish, complete, success and failure. On success, the two flags decide between
 * the guide and the details, and their OR is reported as the certified state. Failures toast the
 * server message, while errors go to the base callback and then to the load error state.
 */
package com.za.youth.ui.identification.presenter;

import com.za.youth.framework.network.ApiResponse;
import com.za.youth.framework.network.ResponseCallback;
import com.za.youth.ui.identification.model.CertifyInfo;

import com.talreren.base.util.LoadingToast;
import com.talreren.base.util.ToastUtils;

class CertifyStatusObserver extends ResponseCallback<ApiResponse<CertifyInfo>> {
    final CertifyStatusPresenterImpl presenter;

    CertifyStatusObserver(CertifyStatusPresenterImpl presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onStart() {
        super.onStart();
        LoadingToast.show(presenter.view.getContext());
    }

    @Override
    public void onFinish() {
        super.onFinish();
        LoadingToast.dismiss(presenter.view.getContext());
    }

    @Override
    public void onComplete() {
        super.onComplete();
        LoadingToast.dismiss(presenter.view.getContext());
    }

    @Override
    public void onSuccess(ApiResponse<CertifyInfo> response) {
        LoadingToast.dismiss(presenter.view.getContext());
        // Example: faceCertify false and realNameCertify true lead to showCertifyInfo with the
        // name, ID number and mobile, and then to setCertifyState(true).
        if (!response.data.faceCertify && !response.data.realNameCertify) {
            presenter.view.showCertifyGuide();
        } else {
            presenter.view.showCertifyInfo(response.data.trueName, response.data.idCard, response.data.mobile);
        }
        presenter.view.setCertifyState(response.data.faceCertify || response.data.realNameCertify);
    }

    @Override
    public void onFailure(String code, String msg) {
        LoadingToast.dismiss(presenter.view.getContext());
        ToastUtils.show(presenter.view.getContext(), msg);
    }

    @Override
    public void onError(Throwable throwable) {
        super.onError(throwable);
        presenter.view.showLoadError();
    }
}
