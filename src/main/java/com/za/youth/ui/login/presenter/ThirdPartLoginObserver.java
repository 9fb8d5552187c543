/*
 * Handles a third-party login response for one login type. On start it shows progress; on success
 * it notifies the view and then saves that type's tokens. On failure it reports the error together
 * with the type.
 */
package com.za.youth.ui.login.presenter;

import com.za.youth.framework.network.ApiResponse;
import com.za.youth.framework.network.ResponseCallback;
import com.za.youth.ui.login.model.ThirdPartLoginResult;

class ThirdPartLoginObserver extends ResponseCallback<ApiResponse<ThirdPartLoginResult>> {
    final LoginPresenter presenter;
    final int loginType;

    ThirdPartLoginObserver(LoginPresenter presenter, int loginType) {
        this.presenter = presenter;
        this.loginType = loginType;
    }

    @Override
    public void onSuccess(ApiResponse<ThirdPartLoginResult> apiResponse) {
        presenter.view.onThirdPartLoginSuccess(apiResponse.data, loginType);
        // Only types 2 and 1 map to stored tokens; any other type reaches the view but saves
        // nothing.
        if (loginType == 2) {
            presenter.saveQqLogin();
        } else if (loginType == 1) {
            presenter.saveWechatLogin();
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        presenter.view.showProgress();
    }

    @Override
    public void onFailure(String error, String msg) {
        // As for account login, this code skips only the base failure handling.
        if (!error.equals("-1050123")) {
            super.onFailure(error, msg);
        }
        presenter.view.onLoginFailed(error, msg, loginType);
    }
}
