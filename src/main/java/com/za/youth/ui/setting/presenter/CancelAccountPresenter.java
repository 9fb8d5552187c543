/*
 * Sends the account cancellation request with a verification code and tells the view once the
 * server accepts it. Both public methods end in the same request, bound to the view's lifecycle
 * provider. Only success is handled here.
 */
package com.za.youth.ui.setting.presenter;

import com.za.youth.framework.net.ApiResponse;
import com.za.youth.framework.net.ResponseCallback;
import com.za.youth.ui.setting.api.SettingService;
import com.za.youth.ui.setting.view.CancelAccountView;
import com.talreren.base.frame.activity.BaseActivity;
import com.talreren.network.NetworkManager;

/**
 * Cancels the account: a phone account with the code sent to it, a third-party account with none.
 */
public class CancelAccountPresenter {
    final BaseActivity activity;
    final CancelAccountView view;
    private final SettingService service;

    public CancelAccountPresenter(BaseActivity activity, CancelAccountView view) {
        this.activity = activity;
        this.view = view;
        // One Retrofit service per presenter, reused for every request.
        service = NetworkManager.createService(SettingService.class);
    }

    /**
     * The server checks the code as part of the cancellation.
     */
    public void checkVerifyCode(String verifyCode) {
        cancelAccount(verifyCode);
    }

    public void cancelAccount(String verifyCode) {
        NetworkManager.newLifecycleRequestBuilder(view.getLifecycleProvider())
                .createCall(service.cancelAccount(verifyCode))
                .subscribe(new CancelCallback(this));
    }

    /**
     * A static class that holds the presenter explicitly. Failures and errors keep
     * ResponseCallback's own handling, since only onSuccess is overridden.
     */
    static class CancelCallback extends ResponseCallback<ApiResponse<ApiResponse.MsgData>> {
        final CancelAccountPresenter presenter;

        CancelCallback(CancelAccountPresenter presenter) {
            this.presenter = presenter;
        }

        @Override
        public void onSuccess(ApiResponse<ApiResponse.MsgData> response) {
            presenter.view.onAccountCancelled();
        }
    }
}
