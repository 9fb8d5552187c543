/*
 * Shows a toast asking the user to download and install the WeChat client first; the activity for
 * the toast is reached through the listener's callback.
 */
package com.za.youth.util2;

import com.talreren.base.util.ToastUtils;

class WechatFallbackMissingToastTask implements Runnable {
    final WechatShareFallbackListener listener;

    WechatFallbackMissingToastTask(WechatShareFallbackListener listener) {
        this.listener = listener;
    }

    @Override
    public void run() {
        // Runs on the UI thread, posted by WechatShareFallbackListener.onError.
        ToastUtils.showToast(listener.callback.activity, "请先下载安装微信客户端！");
    }
}
