/*
 * Shows a toast on the sharing activity asking the user to install WeChat; WechatShareListener
 * posts it to the UI thread.
 */
package com.za.youth.util2;

import com.talreren.base.util.ToastUtils;

class WechatMissingToastTask implements Runnable {
    final WechatShareListener listener;

    WechatMissingToastTask(WechatShareListener listener) {
        this.listener = listener;
    }

    @Override
    public void run() {
        ToastUtils.showToast(listener.callback.activity,"请先下载安装微信客户端！");
    }
}
