/*
 * Runs a second after a network drop and sends the page observeNetworkChange type 0 only if the
 * activity still reports no network.
 */
package com.za.youth.ui.html;

import com.tencent.smtt.sdk.WebView;

class NetworkOfflineRunnable implements Runnable {

    final BaseHtmlActivity activity;

    NetworkOfflineRunnable(BaseHtmlActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        //延迟后还是掉线状态
        if (activity.networkLost) {
            WebView webView = activity.webView;
            if (webView != null) {
                webView.loadUrl("javascript:window.ZAJsBridge('event.observeNetworkChange',{type: 0})");
            }
        }
    }
}
