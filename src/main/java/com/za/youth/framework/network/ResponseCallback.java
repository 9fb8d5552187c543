package com.za.youth.framework.network;

import android.content.Context;
import android.text.TextUtils;
import android.widget.Toast;

import com.talreren.network.ApiCallback;
import com.talreren.network.NetworkManager;
import com.za.youth.R;

/**
 * Sorts each answer: one flagged isError goes to onFailure(errorCode, errorMessage), the others to
 * onSuccess. Callers override the hooks under several names; each name hands on to the next, so
 * whichever one a subclass overrides is called, and the last of each group does the base handling:
 * the server's message or a network error is shown as a toast. onFinish follows every request.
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
        onBusinessSuccess(response);
    }

    public void onBusinessSuccess(T response) {
        onRequestSuccess(response);
    }

    public void onRequestSuccess(T response) {
        onDataLoaded(response);
    }

    public void onDataLoaded(T response) {
    }

    public void onFailure(String code, String msg) {
        onBusinessError(code, msg);
    }

    public void onBusinessError(String code, String msg) {
        onBusinessFailure(code, msg);
    }

    public void onBusinessFailure(String code, String msg) {
        onRequestError(code, msg);
    }

    public void onRequestError(String code, String msg) {
        onError(code, msg);
    }

    public void onError(String code, String msg) {
        onFail(code, msg);
    }

    public void onFail(String code, String msg) {
        showToast(msg);
    }

    @Override
    public void onError(Throwable e) {
        onNetworkError(e);
    }

    public void onNetworkError(Throwable e) {
        onFailure(e);
    }

    public void onFailure(Throwable e) {
        onFail(e);
    }

    public void onFail(Throwable e) {
        onException(e);
    }

    public void onException(Throwable e) {
        Context context = NetworkManager.getAppContext();
        if (context != null) {
            showToast(context.getString(R.string.no_network_connected));
        }
    }

    @Override
    public void onStart() {
        onBegin();
    }

    public void onBegin() {
        onRequestStart();
    }

    public void onRequestStart() {
    }

    /**
     * Called after both the end and the error of a request.
     */
    @Override
    public void onCancel() {
        onFinish();
    }

    public void onFinish() {
        onEnd();
    }

    public void onEnd() {
        onRequestEnd();
    }

    public void onRequestEnd() {
    }

    private static void showToast(String msg) {
        Context context = NetworkManager.getAppContext();
        if (context != null && !TextUtils.isEmpty(msg)) {
            Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
        }
    }
}
