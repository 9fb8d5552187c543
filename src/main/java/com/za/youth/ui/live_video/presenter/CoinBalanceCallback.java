/*
 * Receives the coin balance request started by CoinPresenter.loadCoinBalance and sends the
 * returned balance to the presenter's view. Every outcome, whether success, failure or error,
 * clears the presenter's loading flag.
 */
package com.za.youth.ui.live_video.presenter;

import com.za.youth.framework.network.ApiResponse;
import com.za.youth.framework.network.ResponseCallback;
import com.za.youth.ui.live_video.entity.WalletBalanceEntity;

class CoinBalanceCallback extends ResponseCallback<ApiResponse<WalletBalanceEntity>> {
    final CoinPresenter presenter;

    CoinBalanceCallback(CoinPresenter coinPresenter) {
        this.presenter = coinPresenter;
    }

    @Override
    public void onSuccess(ApiResponse<WalletBalanceEntity> response) {
        presenter.view.setCoinBalance(response.data.balance);
        // The flag is reset in all three callbacks, so it cannot stay raised after a failed call.
        presenter.loading = false;
    }

    @Override
    public void onFailure(String errorCode, String errorDesc) {
        presenter.loading = false;
    }

    @Override
    public void onError(Throwable throwable) {
        presenter.loading = false;
    }
}
