/*
 * Keeps one static WebView, built lazily on the application context so it can load a page before
 * any activity shows it. Its client sets pageLoaded when a load finishes or fails and
 * errorOccurred on failure; BaseHtmlActivity reuses the view only once pageLoaded is true and
 * shows its error page if errorOccurred is set. clearInstance resets both flags and drops the
 * static reference, so the next getInstance builds a fresh view.
 */
package com.za.youth.ui.html;

import android.content.Context;
import android.util.AttributeSet;

import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;
import com.za.youth.App;
import com.za.youth.framework.info.ClientInfo;

public class OnePixelWebView extends WebView {

    /**
     * volatile so the double-checked locking in getInstance publishes a fully built view to other
     * threads.
     */
    private static volatile OnePixelWebView instance;

    public boolean errorOccurred = false;
    public boolean pageLoaded = false;

    public static OnePixelWebView getInstance() {
        if (instance == null) {
            synchronized (OnePixelWebView.class) {
                if (instance == null) {
                    instance = new OnePixelWebView(App.getAppContext());
                }
            }
        }
        return instance;
    }

    public static void clearInstance() {
        if (instance != null) {
            instance.errorOccurred = false;
            instance.pageLoaded = false;
            instance = null;
        }
    }

    public OnePixelWebView(Context context) {
        this(context, null, 0);
    }

    public OnePixelWebView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initSettings();
    }

    private void initSettings() {
        setScrollBarStyle(WebView.SCROLLBARS_OUTSIDE_OVERLAY);
        getSettings().setBuiltInZoomControls(false);
        getSettings().setLoadWithOverviewMode(true);
        getSettings().setUseWideViewPort(true);
        getSettings().setSavePassword(false);
        //enable JS
        getSettings().setJavaScriptEnabled(true);
        getSettings().setBlockNetworkImage(false);
        getSettings().setDomStorageEnabled(true);

        // Appends the same client info suffix that BaseHtmlActivity adds to its own views.
        getSettings().setUserAgentString(getSettings().getUserAgentString() + " " + ClientInfo.getInstance().buildRequestInfo(null));

        setWebViewClient(createWebViewClient());
    }

    public void loadUrl2(String url) {
        loadUrl(url);
    }

    protected WebViewClient createWebViewClient() {
        return new OnePixelWebViewClient();
    }

    public class OnePixelWebViewClient extends WebViewClient {
        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            pageLoaded = true;
        }

        @Override
        public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
            super.onReceivedError(view, errorCode, description, failingUrl);
            errorOccurred = true;
            // An error also counts as loaded, so a waiting page reuses the view and then shows its
            // error state.
            pageLoaded = true;
        }
    }
}
