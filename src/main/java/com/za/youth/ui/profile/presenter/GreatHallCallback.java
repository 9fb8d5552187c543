/*
 * Receives the great-hall info fetched by ProfilePresenter.loadGreatHallInfo and hands it to the
 * view's showLikeCount, skipping a null response or payload. Its failure and error overrides only
 * call the base class and add no handling of their own.
 */
package com.za.youth.ui.profile.presenter;

import com.za.youth.framework.network.ApiResponse;
import com.za.youth.framework.http.ResponseCallback;
import com.za.youth.ui.profile.model.CastleHallInfo;

class GreatHallCallback extends ResponseCallback<ApiResponse<CastleHallInfo>> {
    final ProfilePresenter presenter;

    GreatHallCallback(ProfilePresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onSuccess(ApiResponse<CastleHallInfo> response) {
        if (response != null && response.data != null) {
            presenter.view.showLikeCount(response.data);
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
