/*
 * Routes the wallet response to the presenter's view: on success the data goes to showWallet, and
 * on an error or failure response close runs after the base handling.
 */
package com.za.youth.ui.mywallet.presenter;

import com.za.youth.framework.network.ApiResponse;
import com.za.youth.framework.network.ResponseCallback;
import com.za.youth.ui.mywallet.model.WalletInfo;

class WalletCallback extends ResponseCallback<ApiResponse<WalletInfo>> {
    final MyWalletPresenter presenter;

    WalletCallback(MyWalletPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onError(Throwable throwable) {
        super.onError(throwable);
        presenter.view.close();
    }

    @Override
    public void onFailure(String code, String error) {
        super.onFailure(code, error);
        presenter.view.close();
    }

    @Override
    public void onStart() {

    }

    @Override
    public void onFinish() {

    }

    @Override
    public void onSuccess(ApiResponse<WalletInfo> walletInfoApiResponse) {
        // showWallet reads fields of data directly, so a successful response must carry non-null
        // data.
        presenter.view.showWallet(walletInfoApiResponse.data);
    }
}
