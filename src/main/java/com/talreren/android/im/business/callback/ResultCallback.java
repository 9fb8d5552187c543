/*
 * Generic callback receiving either a typed result or an error code and message.
 */
package com.talreren.android.im.business.callback;

public interface ResultCallback<T> {

    void onSuccess(T ret);

    void onError(int errorCode, String errorMessage);
}
