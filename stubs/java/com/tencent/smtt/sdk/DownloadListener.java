/*
 * Stand-in for the X5 download callback (com.tencent.smtt.sdk.DownloadListener), which no registry
 * serves; the system web view's download events are handed to it (see WebView).
 */
package com.tencent.smtt.sdk;

public interface DownloadListener {
    void onDownloadStart(String url, String userAgent, String contentDisposition, String mimetype,
                         long contentLength);
}
