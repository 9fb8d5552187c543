package com.za.youth.ui.html;

/**
 * Creates the shared one-pixel web view ahead of the first web page, so that BaseHtmlActivity can
 * reuse it.
 */
public class HtmlPreloadManager {

    private static HtmlPreloadManager instance;

    public static synchronized HtmlPreloadManager getInstance() {
        if (instance == null) {
            instance = new HtmlPreloadManager();
        }
        return instance;
    }

    private HtmlPreloadManager() {
        OnePixelWebView.getInstance();
    }
}
