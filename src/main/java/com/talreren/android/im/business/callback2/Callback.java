/*
 * Generic single-method callback that receives one result value of type T.
 */
package com.talreren.android.im.business.callback2;

/**
 * im callback
 */
public interface Callback<T> {

    void onResult(T t);
}
