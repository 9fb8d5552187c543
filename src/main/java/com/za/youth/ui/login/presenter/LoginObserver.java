/*
 * Handles the account-login response: it shows progress on start, and on success it stores the
 * payload, tells the view and persists the credentials. On failure it reports to the view with
 * login type -1.
 */
package com.za.youth.ui.login.presenter;

import com.za.youth.framework.network.ApiResponse;
import com.za.youth.framework.network.ResponseCallback;
import com.za.youth.ui.login.model.LoginResult;

class LoginObserver extends ResponseCallback<ApiResponse<LoginResult>> {
    final LoginPresenter presenter;

    LoginObserver(LoginPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onSuccess(ApiResponse<LoginResult> apiResponse) {
        presenter.resultHolder.onLoginSuccess(apiResponse.data);
        presenter.view.onLoginSuccess(apiResponse.data);
        presenter.saveAccountLogin();
    }

    @Override
    public void onStart() {
        super.onStart();
        presenter.view.showProgress();
    }

    @Override
    public void onFailure(String error, String msg) {
        // For this one error code only the base failure handling is skipped; the view is still
        // told below.
        if (!error.equals("-1050123")) {
            super.onFailure(error, msg);
        }

        presenter.view.onLoginFailed(error, msg, -1);
    }
}
