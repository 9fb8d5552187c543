/*
 * Runs a page function through the bridge by loading a javascript: URL; method show with param
 * {"a":1} produces javascript:window.ZAJsBridge('show',{"a":1}). The param is inserted unquoted,
 * so it must be a JavaScript expression.
 */
package com.za.youth.ui.show;

import com.growingio.android.sdk.autoburry.VdsAgent;

class InvokeWebRunnable implements Runnable {
    final AnimationWebView webView;
    final String methodName;
    final String param;

    InvokeWebRunnable(AnimationWebView webView, String methodName, String param) {
        this.webView = webView;
        this.methodName = methodName;
        this.param = param;
    }

    @Override
    public void run() {
        String js = "javascript:window.ZAJsBridge('" + methodName + "'," + param + ")";
        webView.loadUrl(js);
        VdsAgent.loadUrl(webView, js);
    }
}
