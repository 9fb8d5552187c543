/*
 * Callback for a check-in submitted from SignInDialog. It reports the outcome to the dialog's
 * listener and copies it into the view's checked-in flag.
 */
package com.za.youth.ui.mine.presenter;

import com.za.youth.event.EventBusUtil;
import com.za.youth.event.GiftRefreshEvent;
import com.za.youth.framework.network.ApiResponse;
import com.za.youth.framework.network.ResponseCallback;
import com.za.youth.ui.mine.SignInDialog;

class SignInDialogObserver extends ResponseCallback<ApiResponse<ApiResponse.ApiResponseData>> {
    final MinePresenterImpl presenter;
    final SignInDialog.SignInListener callback;

    SignInDialogObserver(MinePresenterImpl presenter, SignInDialog.SignInListener callback) {
        this.presenter = presenter;
        this.callback = callback;
    }

    @Override
    public void onSuccess(ApiResponse<ApiResponse.ApiResponseData> response) {
        // The listener hears the result before the view is updated; on success a GiftRefreshEvent
        // is also posted through EventBusUtil.
        callback.onResult(true);
        presenter.view.setHasCheckin(true);
        EventBusUtil.post(new GiftRefreshEvent());
    }

    @Override
    public void onFailure(String code, String errorMsg) {
        // A server failure and a transport error are handled the same way: the listener gets false
        // and the view flag is set to false, even if it was true before.
        callback.onResult(false);
        presenter.view.setHasCheckin(false);
    }

    @Override
    public void onError(Throwable t) {
        callback.onResult(false);
        presenter.view.setHasCheckin(false);
    }
}
