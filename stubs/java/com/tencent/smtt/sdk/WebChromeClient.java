/*
 * Stand-in for the X5 browser-UI client (com.tencent.smtt.sdk.WebChromeClient), which no registry
 * serves: the progress and title events that the app overrides, fed by the system web view.
 */
package com.tencent.smtt.sdk;

public class WebChromeClient {

    public void onProgressChanged(WebView view, int newProgress) {
    }

    public void onReceivedTitle(WebView view, String title) {
    }
}
