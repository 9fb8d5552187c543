/*
 * Hosts a web page in an X5 WebView inside an activity that talks to a remote service through
 * RemoteManager. init registers a RemoteCallbackStub listener, which onDestroy unregisters and
 * nulls. Errors from the service arrive through that stub and reach onErrorReceived on the UI
 * thread. Page loads go through loadUrl, which first replaces session cookies with those held by
 * RemoteManager. finish and onBackPressed walk back through web history when they can, and
 * otherwise clear session cookies before closing. Subclasses change behaviour by overriding the
 * client factories, getJsInterface, loadInitialUrl, shouldClearCookiesOnExit and onErrorReceived.
 */
package com.za.youth.web.remote;

import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.FrameLayout;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.tencent.smtt.sdk.CookieManager;
import com.tencent.smtt.sdk.CookieSyncManager;
import com.tencent.smtt.sdk.DownloadListener;
import com.tencent.smtt.sdk.WebChromeClient;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;
import com.za.youth.R;
import com.za.youth.framework.info.ClientInfo;
import com.za.youth.remote.RemoteCallback;
import com.za.youth.remote.RemoteManager;
import com.za.youth.ui.html.js_bridge.BridgeImpl;
import com.za.youth.ui.html.js_bridge.Callback;
import com.za.youth.ui.html.js_bridge.ZAJsBridge;
import com.za.youth.ui.html.mvp.HtmlView;
import com.talreren.base.frame.activity.BaseListenerActivity;
import com.talreren.log.Logger;

public class RemoteBaseHtmlActivity extends BaseListenerActivity implements HtmlView {

    protected WebView webView;
    protected String url;
    protected String title;
    private FrameLayout webViewLayout;


    /**
     * The same instance is registered in init and unregistered in onDestroy, after which it is set
     * to null.
     */
    RemoteCallback listener = new RemoteCallbackStub(this);

    protected WebChromeClient createChromeClient() {
        return new TitleWebChromeClient();
    }

    protected WebViewClient createWebViewClient() {
        return new PageWebViewClient();
    }

    /**
     * Holds the last Callback returned by ZAJsBridge for a bridge URL.
     */
    private Callback jsCallback;

    protected void reportError(int code, String msg) {
        RemoteManager.getInstance().reportError(code, msg, listener);
    }

    protected void onServiceDisconnected() {
        Logger.debug(RemoteBaseHtmlActivity.class.getSimpleName() + "收到主线程service发回来的取绑通知，我已经下线啦！");
    }

    protected void onServiceConnected() {
        Logger.debug(RemoteBaseHtmlActivity.class.getSimpleName() + "收到主线程service发回来的连接通知，我已经连接上啦！");
    }


    @Override
    public void findViews() {
        webViewLayout = find(R.id.webview_layout);
        try {
            // WebView construction can throw. The error is then reported with code 1 and the
            // activity closes through super.finish, which skips the history and cookie handling in
            // the overridden finish.
            webView = new WebView(this);
        } catch (Exception e) {
            reportError(1, e.getMessage());
            e.printStackTrace();
            super.finish();
            return;
        }
        // Index 0 places the web view beneath any other children of the layout.
        webViewLayout.addView(webView, 0);
    }

    /**
     * 处理返回事件
     */
    @Override
    public void finish() {
        // The "intercept_go_back" extra defaults to true. The activity then only navigates back
        // while history exists, and closes on the call made with no history left.
        if (getIntent().getBooleanExtra("intercept_go_back", true) && webView != null && webView.canGoBack()) {
            webView.goBack();
            return;
        }
        if (shouldClearCookiesOnExit()) {
            clearSessionCookies();
        }
        super.finish();
    }

    private void clearSessionCookies() {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            CookieSyncManager.createInstance(this);
        }
        com.tencent.smtt.sdk.CookieManager cookieManager = com.tencent.smtt.sdk.CookieManager.getInstance();
        cookieManager.removeSessionCookie();
    }

    @Override
    public void bindListener() {
    }

    @Override
    public void init() {
        Logger.debug("在RemoteBaseActivity中初始化的listener为：" + this.listener.toString());
        RemoteManager.getInstance().registerListener(this, listener);
        url = getIntent().getStringExtra("url");
        title = getIntent().getStringExtra("title");
        if (TextUtils.isEmpty(url)) {
            // An empty url routes through the overridden finish; when the view has no history,
            // session cookies are cleared before closing.
            finish();
        }
    }

    @Override
    public void initViewData() {
        // Uses the webView built in findViews, so this needs that step to have succeeded.
        webView.setScrollBarStyle(View.SCROLLBARS_OUTSIDE_OVERLAY);
        webView.getSettings().setBuiltInZoomControls(false);
        webView.getSettings().setCacheMode(-1);
        webView.getSettings().setLoadWithOverviewMode(true);
        webView.getSettings().setUseWideViewPort(true);
        webView.getSettings().setSavePassword(false);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setBlockNetworkImage(false);
        webView.getSettings().setDomStorageEnabled(true);
        String userAgent = webView.getSettings().getUserAgentString();
        // Client request info is appended after the engine's default user agent, separated by a
        // space.
        webView.getSettings().setUserAgentString(userAgent + " " + ClientInfo.getInstance().buildRequestInfo(null));
        BridgeTarget jsInterface = getJsInterface();
        if (jsInterface != null) {
            // The bridge object is exposed to page scripts only when a subclass returns a
            // BridgeTarget.
            webView.addJavascriptInterface(jsInterface.jsObject, jsInterface.jsName);
        }
        WebChromeClient chromeClient = createChromeClient();
        webView.setWebChromeClient(chromeClient);
        VdsAgent.setWebChromeClient(webView, chromeClient);
        webView.setWebViewClient(createWebViewClient());
        webView.setDownloadListener(new DownloadStartListener());
        ZAJsBridge.register("ui", BridgeImpl.class);
        loadInitialUrl();
    }

    protected void loadInitialUrl() {
        loadUrl(this.url);
    }

    protected BridgeTarget getJsInterface() {
        return null;
    }

    protected void loadUrl(String url) {
        // The url is stored before syncing because syncCookies writes and reads cookies for
        // this.url.
        this.url = url;
        if (shouldClearCookiesOnExit()) {
            syncCookies();
        }
        if (webView != null) {
            webView.loadUrl(url);
            VdsAgent.loadUrl(webView, url);
        }
    }

    protected boolean shouldClearCookiesOnExit() {
        return true;
    }

    private boolean syncCookies() {

        // Before Lollipop, a CookieSyncManager instance must exist before the CookieManager is
        // used.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            CookieSyncManager.createInstance(this);
        }

        com.tencent.smtt.sdk.CookieManager cookieManager = com.tencent.smtt.sdk.CookieManager.getInstance();
        // Session cookies are removed first, so the page sees only the cookies RemoteManager
        // currently holds.
        cookieManager.removeSessionCookie();
        for (String cookie : RemoteManager.getInstance().getCookies()) {
            // Each raw cookie gets a fixed domain and root path; for example "sid=1" becomes
            // "sid=1; domain=webapp.example; path=/".
            String cookieVal = cookie + "; domain=webapp.example; path=/";
            cookieManager.setCookie(this.url, cookieVal);
        }
        String finalCookies = cookieManager.getCookie(this.url);
        // Reports whether any cookie is now set for the url; loadUrl does not use this result.
        return !TextUtils.isEmpty(finalCookies);
    }

    /**
     * 处理返回事件
     */
    @Override
    public void onBackPressed() {
        if (getIntent().getBooleanExtra("intercept_go_back", true) && webView != null && webView.canGoBack()) {
            webView.goBack();
            return;
        }
        if (shouldClearCookiesOnExit()) {
            clearSessionCookies();
        }
        super.onBackPressed();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_base_html;
    }

    @Override
    protected void onDestroy() {
        // Failures while tearing down the view are caught so the listener is still unregistered.
        try {
            if (webView != null) {
                webView.clearFocus();
                webView.destroyDrawingCache();
                ViewParent parent = webView.getParent();
                // The view is detached from its parent before destroy.
                if (parent != null) {
                    ((ViewGroup) parent).removeView(webView);
                }
                webView.getSettings().setJavaScriptEnabled(false);
                webView.clearHistory();
                webView.clearView();
                webView.removeAllViews();
                webView.destroy();
                webView = null;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        RemoteManager.getInstance().unregisterListener(this, listener);
        listener = null;
        super.onDestroy();
    }

    /**
     * Empty by default; subclasses override it to react to service errors, which
     * RemoteCallbackStub delivers on the UI thread.
     */
    public void onErrorReceived(int errorCode, String errorMsg) {

    }

    /**
     * 更新title
     */
    public class TitleWebChromeClient extends WebChromeClient {
        @Override
        public void onReceivedTitle(WebView view, String title) {
            super.onReceivedTitle(view, title);

            // Falls back to the title passed in the intent when the page supplies none.
            if (!TextUtils.isEmpty(title)) {
                setTitle(title);
            } else {
                setTitle(RemoteBaseHtmlActivity.this.title);
            }
        }

        @Override
        public void onProgressChanged(WebView webView, int i) {
            VdsAgent.onProgressChangedStart(webView, i);
            super.onProgressChanged(webView, i);
            VdsAgent.onProgressChangedEnd(webView, i);
        }
    }

    public class PageWebViewClient extends WebViewClient {

        @Override
        public void onPageFinished(WebView webView, String url) {
            super.onPageFinished(webView, url);
            if (webView != null && !TextUtils.isEmpty(webView.getTitle())) {
                setTitle(webView.getTitle());
            }
        }

        @Override
        public void onReceivedError(WebView webView, int i, String s, String s1) {
            super.onReceivedError(webView, i, s, s1);
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView webView, String url) {
            // Every branch returns true, so the WebView never loads a URL on its own. Ordinary
            // URLs are loaded explicitly in the final branch, without the cookie sync done by the
            // activity's loadUrl. "alipays:" links are swallowed.
            if (url.startsWith("alipays:")) {
                return true;
            } else if (url.startsWith("tel:")) {
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                startActivity(intent);
            } else if (url.startsWith("youthjsbridge")) {
                // Bridge URLs are dispatched to ZAJsBridge with this activity, and a returned
                // Callback is kept in jsCallback.
                Callback c = ZAJsBridge.callJava(webView, url, RemoteBaseHtmlActivity.this);
                if (c != null && c instanceof Callback) {
                    jsCallback = c;
                }
            } else if (url.startsWith("weixin://wap/pay?")) {
                Intent intent = new Intent();
                intent.setAction(Intent.ACTION_VIEW);
                Uri content_url = Uri.parse(url);
                intent.setData(content_url);
                startActivity(intent);
                return true;
            } else {
                webView.loadUrl(url);
                VdsAgent.loadUrl(webView, url);
            }
            return true;
        }
    }

    /**
     * 注入到网页的js对象及其名称
     */
    public class BridgeTarget {
        /**
         * Both fields are passed to addJavascriptInterface in initViewData: the object and the
         * name page scripts use to reach it.
         */
        public Object jsObject;
        public String jsName;
    }

    private class DownloadStartListener implements DownloadListener {
        @Override
        public void onDownloadStart(String url, String userAgent, String contentDisposition, String mimetype, long contentLength) {
            // Downloads are handed to whatever app handles the URL; nothing is saved here.
            Uri uri = Uri.parse(url);
            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
            startActivity(intent);
        }
    }


}
