/*
 * Callback for a check-in submitted from StarSignInDialog. It mirrors SignInDialogObserver but
 * reports to a StarSignInListener, and it sets the view's checked-in flag from the outcome.
 */
package com.za.youth.ui.mine.presenter;

import com.za.youth.event.EventBusUtil;
import com.za.youth.event.GiftRefreshEvent;
import com.za.youth.framework.network.ApiResponse;
import com.za.youth.framework.network.ResponseCallback;
import com.za.youth.ui.mine.StarSignInDialog;

class SignInSheetObserver extends ResponseCallback<ApiResponse<ApiResponse.ApiResponseData>> {
    final MinePresenterImpl presenter;
    final StarSignInDialog.StarSignInListener callback;

    SignInSheetObserver(MinePresenterImpl presenter, StarSignInDialog.StarSignInListener callback) {
        this.presenter = presenter;
        this.callback = callback;
    }

    @Override
    public void onSuccess(ApiResponse<ApiResponse.ApiResponseData> objectApiResponse) {
        // On success the listener, the view flag and the gift-refresh event are updated in that
        // order, the same as the dialog observer.
        callback.onResult(true);
        presenter.view.setHasCheckin(true);
        EventBusUtil.post(new GiftRefreshEvent());
    }

    @Override
    public void onFailure(String code, String errorMsg) {
        // Any failed submission clears the view's checked-in flag, so a retry after a failure
        // shows the page as not checked in.
        callback.onResult(false);
        presenter.view.setHasCheckin(false);
    }

    @Override
    public void onError(Throwable t) {
        callback.onResult(false);
        presenter.view.setHasCheckin(false);
    }
}
