/*
 * Run on the UI thread, injects an IM message's content unquoted into a window.ZAJsBridge
 * updateChristmasTreeInfo event, so it must be a valid JavaScript expression; skipped once the
 * WebView is gone.
 */
package com.za.youth.ui.html;

import com.tencent.smtt.sdk.WebView;

class ChristmasTreeUpdateTask implements Runnable {

    final ImMessageListener listener;
    final String content;

    ChristmasTreeUpdateTask(ImMessageListener listener, String content) {
        this.listener = listener;
        this.content = content;
    }

    @Override
    public void run() {
        WebView webView = listener.activity.webView;
        if (webView != null) {
            webView.loadUrl("javascript:window.ZAJsBridge('event.updateChristmasTreeInfo'," + content + ")");
        }
    }
}
