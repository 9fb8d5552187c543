package com.za.youth.framework.network;

import android.content.Context;
import android.text.TextUtils;
import android.widget.Toast;

import com.talreren.network.ApiCallback;
import com.talreren.network.NetworkManager;
import com.za.youth.R;

/**
 * Sorts each answer: one flagged isError goes to onFailure(errorCode, errorMessage), the others to
 * onSuccess. Unless a subclass overrides them, the server's message or a network error is shown as
 * a toast. onFinish follows every request.
 */
public abstract class ResponseCallback<T extends ApiResponse> extends ApiCallback<T> {

    @Override
    public void onNext(T response) {
        if (response != null && response.isError) {
            onFailure(response.errorCode, response.errorMessage);
        } else {
            onSuccess(response);
        }
    }

    @Override
    public void onSuccess(T response) {
    }

    public void onFailure(String code, String msg) {
        showToast(msg);
    }

    @Override
    public void onError(Throwable e) {
        Context context = NetworkManager.getAppContext();
        if (context != null) {
            showToast(context.getString(R.string.no_network_connected));
        }
    }

    /**
     * Called after both the end and the error of a request.
     */
    @Override
    public void onCancel() {
        onFinish();
    }

    public void onFinish() {
    }

    private static void showToast(String msg) {
        Context context = NetworkManager.getAppContext();
        if (context != null && !TextUtils.isEmpty(msg)) {
            Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
        }
    }
}
