/*
 * Handles the reply to SplashPresenter.requestActivate: on success it stores true under
 * "activate_app" in shared preferences. Failures fall to the inherited ResponseCallback handling.
 */
package com.za.youth.ui.splash.launch;

import com.za.youth.App;
import com.za.youth.framework.network.ApiResponse;
import com.za.youth.framework.network.ResponseCallback;
import com.talreren.base.util.SpUtils;

class ActivateCallback extends ResponseCallback<ApiResponse<Void>> {

    final SplashPresenter presenter;

    ActivateCallback(SplashPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onSuccess(ApiResponse<Void> data) {
        SpUtils.put(App.getAppContext(), "activate_app", true);
    }
}
