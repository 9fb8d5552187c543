/*
 * Callback that App.initX5 passes to QbSdk. It logs whether the X5 web view core loaded and
 * ignores core-init completion.
 */
package com.za.youth;

import com.tencent.smtt.sdk.QbSdk;
import com.talreren.log.Logger;

class X5InitCallback implements QbSdk.PreInitCallback {

    final App app;

    X5InitCallback(App app) {
        this.app = app;
    }

    @Override
    public void onViewInitFinished(boolean success) {
        //x5內核初始化完成的回调，为true表示x5内核加载成功，否则表示x5内核加载失败，会自动切换到系统内核。
        Logger.debug("" + success);
    }

    @Override
    public void onCoreInitFinished() {
    }
}
