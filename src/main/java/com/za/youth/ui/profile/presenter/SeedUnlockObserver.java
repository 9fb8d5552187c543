/*
 * Delivers the reply to SeedPresenter.unlockSeed to the data view; failures and errors run only
 * the base handling.
 */
package com.za.youth.ui.profile.presenter;

import com.za.youth.framework.network.ApiResponse;
import com.za.youth.framework.network.ResponseCallback;

class SeedUnlockObserver extends ResponseCallback<ApiResponse<Object>> {
    final SeedPresenter presenter;

    SeedUnlockObserver(SeedPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onSuccess(ApiResponse<Object> apiResponse) {
        // The whole ApiResponse goes to onDataLoaded, not its data, so the view receives a reply
        // even when data is null; only a null reply is skipped.
        if (apiResponse != null) {
            presenter.view.onDataLoaded(apiResponse);
        }
    }

    @Override
    public void onFailure(String status, String msg) {
        super.onFailure(status, msg);
    }

    @Override
    public void onError(Throwable e) {
        super.onError(e);
    }
}
