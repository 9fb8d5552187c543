package com.za.youth.ui.html.js_bridge;

import com.tencent.smtt.sdk.WebView;

import org.json.JSONObject;

import java.lang.ref.WeakReference;

/**
 * The page's callback for one bridge call: apply hands the answer to the page's ZAJsBridge under
 * the callback name that the page sent (__callbackName), on the web view's thread.
 */
public class Callback {
    private final WeakReference<WebView> webViewRef;
    private final String callbackName;

    public Callback(WebView view, String callbackName) {
        this.webViewRef = new WeakReference<>(view);
        this.callbackName = callbackName;
    }

    public void apply(JSONObject result) {
        final WebView webView = webViewRef.get();
        if (webView == null) {
            return;
        }
        final String script = "javascript:window.ZAJsBridge('" + callbackName + "',"
                + (result == null ? "{}" : result.toString()) + ")";
        webView.post(new Runnable() {
            @Override
            public void run() {
                webView.loadUrl(script);
            }
        });
    }
}
