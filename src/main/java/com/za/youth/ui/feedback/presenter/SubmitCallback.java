/*
 * Drives the UI around a feedback submission: a loading indicator shown on start and hidden on
 * finish or error, the server's message shown as a toast, and onSubmitSuccess called when the
 * reply carries data.
 */
package com.za.youth.ui.feedback.presenter;

import android.text.TextUtils;

import com.za.youth.framework.network.ApiResponse;
import com.za.youth.framework.network.ResponseCallback;
import com.talreren.base.util.LoadingToast;
import com.talreren.base.util.ToastUtils;

class SubmitCallback extends ResponseCallback<ApiResponse<ApiResponse.MsgData>> {
    final FeedbackPresenter presenter;

    SubmitCallback(FeedbackPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onStart() {
        LoadingToast.showLoading(presenter.view.getContext());
    }

    @Override
    public void onFinish() {
        super.onFinish();
        LoadingToast.hideLoading(presenter.view.getContext());
    }

    @Override
    public void onSuccess(ApiResponse<ApiResponse.MsgData> apiResponseData) {
        // A success reply with null data shows no toast and leaves the screen open.
        if (apiResponseData.data != null) {
            ToastUtils.showText(presenter.view.getContext(), apiResponseData.data.msg);
            presenter.view.onSubmitSuccess();
        }
    }

    @Override
    public void onFailure(String code, String message) {
        if (!TextUtils.isEmpty(message)) {
            ToastUtils.showText(presenter.view.getContext(), message);
        }
    }

    @Override
    public void onError(Throwable e) {
        // Hides the loading indicator here as well, before the base error handling runs.
        LoadingToast.hideLoading(presenter.view.getContext());
        super.onError(e);
    }
}
