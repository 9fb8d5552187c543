/*
 * Callback for the check-in record request. Non-null data goes to showSignInInfo; a response
 * without data changes nothing.
 */
package com.za.youth.ui.mine.presenter;

import com.za.youth.framework.network.ApiResponse;
import com.za.youth.framework.network.ResponseCallback;
import com.za.youth.ui.mine.model.SignInInfo;

class SignInInfoObserver extends ResponseCallback<ApiResponse<SignInInfo>> {
    final MinePresenterImpl presenter;

    SignInInfoObserver(MinePresenterImpl presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onSuccess(ApiResponse<SignInInfo> response) {
        if (response.data != null) {
            SignInInfo signInInfo = response.data;
            presenter.view.showSignInInfo(signInInfo);
        }
    }

    @Override
    public void onFailure(String code, String errorMsg) {
        // Failure and error both fall through to ResponseCallback's own handling, with nothing
        // added here.
        super.onFailure(code, errorMsg);
    }

    @Override
    public void onError(Throwable t) {
        super.onError(t);
    }
}
