/*
 * Runs a second after reconnection and sends the page observeNetworkChange type 1 only if the
 * activity still reports a connection.
 */
package com.za.youth.ui.html;

import com.tencent.smtt.sdk.WebView;

class NetworkOnlineRunnable implements Runnable {

    final BaseHtmlActivity activity;

    NetworkOnlineRunnable(BaseHtmlActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        //延迟后还是联网状态
        if (!activity.networkLost) {
            WebView webView = activity.webView;
            if (webView != null) {
                webView.loadUrl("javascript:window.ZAJsBridge('event.observeNetworkChange',{type: 1})");
            }
        }
    }
}
