/*
 * Receives the splash-screen info and stores it through saveSplashInfo only when the response is
 * not flagged as an error and carries data. Failures are ignored.
 */
package com.za.youth.ui.splash.launch;

import com.za.youth.framework.network.ApiResponse;
import com.za.youth.framework.network.ResponseCallback;
import com.za.youth.ui.splash.model.SplashScreenInfo;

class SplashInfoCallback extends ResponseCallback<ApiResponse<SplashScreenInfo>> {

    final SplashPresenter presenter;

    SplashInfoCallback(SplashPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onSuccess(ApiResponse<SplashScreenInfo> data) {
        if (data.isError) return;
        if (data.data == null) return;
        presenter.saveSplashInfo(data.data);
    }

    @Override
    public void onFailure(String error, String code) {
    }
}
