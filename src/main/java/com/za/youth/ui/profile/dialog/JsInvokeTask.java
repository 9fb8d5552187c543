/*
 * Runnable that calls the page's ZAJsBridge function in the owner dialog's WebView;
 * TreasureBoxDialog posts it to the main handler.
 */
package com.za.youth.ui.profile.dialog;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.tencent.smtt.sdk.WebView;

class JsInvokeTask implements Runnable {
    final TreasureBoxDialog owner;
    final String functionName;
    final String argument;

    JsInvokeTask(TreasureBoxDialog owner, String functionName, String argument) {
        this.owner = owner;
        this.functionName = functionName;
        this.argument = argument;
    }

    @Override
    public void run() {
        WebView webView = owner.webView;
        // argument is spliced in raw, so it must be a JavaScript expression; for example,
        // ('event.refreshData', '{}') gives javascript:window.ZAJsBridge('event.refreshData',{}).
        String script = "javascript:window.ZAJsBridge('" + functionName + "'," + argument + ")";
        webView.loadUrl(script);
        VdsAgent.loadUrl(webView, script);

    }
}
