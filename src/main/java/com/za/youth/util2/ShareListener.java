/*
 * Adapts ShareSDK share results to a ShareCallback: completion and cancellation are forwarded, and
 * errors are dropped, so a failed share triggers neither callback method.
 */
package com.za.youth.util2;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;

import java.util.HashMap;

class ShareListener implements PlatformActionListener {
    final ShareCallback callback;

    ShareListener(ShareCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onComplete(Platform platform, int i, HashMap<String, Object> hashMap) {
        // callback is used without a null check, so it must be non-null.
        callback.onShareComplete();
    }

    @Override
    public void onError(Platform platform, int i, Throwable throwable) {

    }

    @Override
    public void onCancel(Platform platform, int i) {
        callback.onShareCancel();
    }
}
