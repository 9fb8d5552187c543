/*
 * Stand-in for the X5 page-event client (com.tencent.smtt.sdk.WebViewClient), which no registry
 * serves: the events that the app overrides, fed by the system web view (see WebView).
 */
package com.tencent.smtt.sdk;

import android.graphics.Bitmap;

public class WebViewClient {

    public void onPageStarted(WebView view, String url, Bitmap favicon) {
    }

    public void onPageFinished(WebView view, String url) {
    }

    public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
    }

    /** @return true when the app has handled the url; false lets the web view load it */
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        return false;
    }
}
