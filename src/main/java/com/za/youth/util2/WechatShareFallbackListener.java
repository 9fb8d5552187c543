package com.za.youth.util2;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.wechat.utils.WechatClientNotExistException;

import java.util.HashMap;

/**
 * Forwards share completion and cancellation to the ShareCallback. On error it acts only when the
 * WeChat client is missing, posting WechatFallbackMissingToastTask.
 */
class WechatShareFallbackListener implements PlatformActionListener {
    final ShareCallback callback;

    WechatShareFallbackListener(ShareCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onComplete(Platform platform, int i, HashMap<String, Object> hashMap) {
        callback.onShareComplete();
    }

    @Override
    public void onError(Platform platform, int i, Throwable throwable) {
        // runOnUiThread runs the task on the activity's main thread; every other error type is
        // ignored.
        if (throwable instanceof WechatClientNotExistException) {
            callback.activity.runOnUiThread(new WechatFallbackMissingToastTask(this));
        }
    }

    @Override
    public void onCancel(Platform platform, int i) {
        callback.onShareCancel();
    }
}
