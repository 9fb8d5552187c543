/*
 * Generic callback handed one typed value, which may be null.
 */
package com.talreren.android.im.business.callback;

public interface ValueCallback<T> {

    void onResult(final T t);
}
