/*
 * Hosts a web page in a WebView and links it to native code. init reads the intent, findViews
 * picks either the preloaded OnePixelWebView singleton or a new WebView, initViewData configures
 * it and loads the URL unless the singleton already holds the page, and bindListener wires the
 * error-page and back buttons. HtmlWebViewClient routes navigation: bridge URLs go to ZAJsBridge,
 * whose returned Callback is kept in jsCallback and later fed EventBus results for payment, image
 * and certification. Network changes and IM messages reach the page as javascript: calls to
 * window.ZAJsBridge, and back navigation walks WebView history before closing.
 */
package com.za.youth.ui.html;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.tencent.smtt.sdk.CookieManager;
import com.tencent.smtt.sdk.CookieSyncManager;
import com.tencent.smtt.sdk.DownloadListener;
import com.tencent.smtt.sdk.WebChromeClient;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;
import com.za.youth.App;
import com.za.youth.R;
import com.za.youth.event.ImagePathEvent;
import com.za.youth.event.RefreshWebViewEvent;
import com.za.youth.event.ItemInfo;
import com.za.youth.event.NamedTextHolder;
import com.za.youth.framework.network.FrameworkAuth;
import com.za.youth.framework.info.ClientInfo;
import com.za.youth.router.ZARouter;
import com.za.youth.ui.html.js_bridge.BridgeImpl;
import com.za.youth.ui.html.js_bridge.Callback;
import com.za.youth.ui.html.js_bridge.ZAJsBridge;
import com.za.youth.ui.html.mvp.HtmlPayResultHelper;
import com.za.youth.ui.html.mvp.HtmlPresenter;
import com.za.youth.ui.html.mvp.HtmlView;
import com.za.youth.util2.FileBase64Encoder;
import com.za.youth.util2.NetworkMonitor;
import com.talreren.android.im.business.ImFacade;
import com.talreren.android.im.business.callback2.DataListener;
import com.talreren.base.frame.activity.BaseListenerActivity;
import com.talreren.base.util.LoadingToast;
import com.talreren.base.util.NetworkUtils;
import com.talreren.base.util.StringUtils2;
import com.talreren.base.util.ViewUtils;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Acts as its own NetworkStateListener, registered in onCreate only when the isRegister extra is
 * true.
 */
public class BaseHtmlActivity extends BaseListenerActivity implements HtmlView, NetworkMonitor.NetworkStateListener {

    /**
     * Filled from the url extra and replaced by each loadUrl call; in-page navigation in
     * shouldOverrideUrlLoading does not update it.
     */
    public String url;
    /**
     * init sets this to empty when the title extra is missing, and an empty value lets
     * onReceivedTitle show the page's own title.
     */
    public String title;

    private HtmlPresenter presenter;

    private FrameLayout webviewLayout;
    protected WebView webView;
    private View errorPage;
    private View refreshButton;
    private TextView skipButton;
    protected ImageView backButton;
    /**
     * Latest non-null Callback returned by a youthjsbridge call; the EventBus handlers answer
     * through it and onDestroy clears it.
     */
    private Callback jsCallback;
    /**
     * Address the refresh button retries: set by loadUrl and overwritten by showErrorPage with the
     * failing URL.
     */
    String lastUrl;
    /**
     * While non-null, onPageFinished no longer replaces the bar title with the document title.
     */
    protected String customTitle = null;

    /**
     * Stays true only when a singleton was requested and it had finished loading; findViews resets
     * it otherwise, and doFinish clears the singleton when it is true.
     */
    protected boolean useSingleton;

    /**
     * 是否拦截返回，WebView可以后退时先后退
     */
    protected boolean interceptGoBack;

    /**
     * Mirrors the isRegister extra so onDestroy removes the IM and network listeners only when
     * onCreate added them.
     */
    private boolean registered = false;

    /**
     * Last reported connectivity, true after a -1 network value; the delayed network runnables
     * re-read it to confirm the state still holds.
     */
    boolean networkLost;
    
    /**
     * Set when loadInitialUrl starts loading; onPageFinished logs the elapsed milliseconds.
     */
    private long loadStartTime;

    /**
     * 创建需要注入页面的JavaScript接口，默认没有
     *
     * @return
     */
    protected JsBridgeHolder createJsInterface() {
        return null;
    }

    /**
     * Subclasses return false to skip syncCookie before each load.
     */
    protected boolean isCookieSyncEnabled() {
        return true;
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_base_html;
    }

    @Override
    public void init() {
        // Runs before the reads below: url keeps an injected value and falls back to the extra
        // only when empty, while title is re-read with an empty default.
        ZARouter.inject(this);
        Bundle args = getIntent().getExtras();
        title = args.getString("title", "");
        if (StringUtils2.isEmpty(url)) {
            url = args.getString("url");
        }
        // Only a request; findViews drops it if the shared view has not finished loading.
        useSingleton = args.getBoolean("extra_use_singleton", false);
        // Defaults to true, so back presses walk WebView history unless the caller passes false.
        interceptGoBack = getIntent().getBooleanExtra("intercept_go_back", true);

        presenter = new HtmlPresenter(this);
        // Registered on each init; onDestroy unregisters it.
        EventBus.getDefault().register(this);

        // The debugging switch is a static call, so the most recently initialised page decides it
        // for every web view; a url containing debug=1 turns it on.
        if (!TextUtils.isEmpty(url) && url.contains("debug=1")) {
            WebView.setWebContentsDebuggingEnabled(true);
        } else {
            WebView.setWebContentsDebuggingEnabled(false);
        }
    }

    /**
     * 获取WebView，已加载完成的单例可直接复用，否则新建
     */
    @Override
    public void findViews() {
        webviewLayout = find(R.id.webview_layout);
        errorPage = find(R.id.error_page);
        backButton = find(R.id.iv_back);
        refreshButton = find(R.id.refresh_btn);
        skipButton = find(R.id.skip_tv);

        // && short-circuits, so getInstance, which would create the singleton, is only called when
        // one was requested; pageLoaded is also true after a load error.
        boolean reuseAble = useSingleton && OnePixelWebView.getInstance().pageLoaded;

        if (useSingleton && reuseAble) {
            try {
                webView = OnePixelWebView.getInstance();
                if (OnePixelWebView.getInstance().errorOccurred) {
                    //使用OnePixelWebView时如果有错误 显示错误界面
                    errorPage.setVisibility(View.VISIBLE);
                }
            } catch (Exception e) {
                e.printStackTrace();
                // super.finish closes without the history-back check of finish(), and the return
                // skips attaching a view.
                super.finish();
                return;
            }
        } else {
            // Clearing the flag makes initViewData load the URL itself and keeps doFinish from
            // clearing the shared instance.
            useSingleton = false;
            try {
                webView = new WebView(this);
            } catch (Exception e) {
                e.printStackTrace();
                super.finish();
                return;
            }
        }
        try {
            // A reused singleton can still sit in an earlier layout, and a view that has a parent
            // cannot be added again, so it is detached first.
            ViewGroup parent = (ViewGroup) (webView.getParent());
            if (null != parent) {
                //从 ViewGroup 中移除之前需要先检查它是不是 一个ViewGroup 的子view
                parent.removeView(webView);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Index 0 puts the web view first among the layout's children, so views drawn after it
        // appear on top.
        webviewLayout.addView(webView, 0);
    }

    /**
     * 创建WebViewClient实例 {@link #webView}#setWebViewClient()
     */
    protected WebViewClient createWebViewClient() {
        return new HtmlWebViewClient();
    }

    /**
     * 创建WebChromeClient实例 {@link #webView}#setWebChromeClient()
     */
    protected WebChromeClient createChromeClient() {
        return new HtmlChromeClient();
    }

    /**
     * 加载url
     *
     * @param url 需要加载的页面url
     */
    protected void loadUrl(String url) {
        // Both fields change before loading, so the refresh button retries this address if the
        // load fails or no network is available.
        this.url = url;
        lastUrl = url;
        // Cookies are written before webView.loadUrl so the first request for this page carries
        // them.
        if (isCookieSyncEnabled()) {
            syncCookie(this.url);
        }

        if (webView != null) {
            // Offline, nothing is loaded and only the error page shows; its refresh button calls
            // back here with lastUrl.
            if (NetworkUtils.isNetworkAvailable(this)) {
                // 延迟800毫秒执行timeoutTask，页面加载完成时在onPageFinished中取消
                webView.postDelayed(timeoutTask, 800);
                webView.loadUrl(this.url);
                errorPage.setVisibility(View.GONE);
            } else {
                errorPage.setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    public void initViewData() {
        // fullscreen=1 in the url hides the title bar; otherwise the bar shows the title and the
        // backButton view is hidden.
        if (!TextUtils.isEmpty(url) && url.contains("fullscreen=1")) {
            //去除标题栏
            setTitleBarVisible(false);
        } else {
            setTitleBarVisible(true);
            setTitle(title);
            backButton.setVisibility(View.GONE);
        }
        // These settings match OnePixelWebView.initSettings, so a new view and a reused singleton
        // end up configured alike.
        webView.setScrollBarStyle(WebView.SCROLLBARS_OUTSIDE_OVERLAY);
        webView.getSettings().setBuiltInZoomControls(false);
        webView.getSettings().setLoadWithOverviewMode(true);
        webView.getSettings().setUseWideViewPort(true);
        webView.getSettings().setSavePassword(false);
        //处理JavaScript
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setBlockNetworkImage(false);
        webView.getSettings().setDomStorageEnabled(true);

        webView.getSettings().setUserAgentString(webView.getSettings().getUserAgentString() + " " + ClientInfo.getInstance().buildRequestInfo(null));

        // A subclass that returns a JsBridgeHolder exposes its jsObject to page scripts under
        // jsName.
        JsBridgeHolder jsBridgeHolder = createJsInterface();
        if (jsBridgeHolder != null) {
            webView.addJavascriptInterface(jsBridgeHolder.jsObject, jsBridgeHolder.jsName);
        }

        // On a reused singleton this replaces its OnePixelWebViewClient, so its pageLoaded and
        // errorOccurred flags stop updating from here on.
        webView.setWebChromeClient(createChromeClient());
        webView.setWebViewClient(createWebViewClient());
        webView.setDownloadListener(new ExternalDownloadListener());

        ZAJsBridge.register("ui", BridgeImpl.class);

        // A reused singleton already holds the loaded page, so no second load is started.
        if (!useSingleton) {
            loadInitialUrl();
        }
    }

    protected void loadInitialUrl() {
        loadUrl(url);
        // Taken after loadUrl returns and read back in onPageFinished.
        loadStartTime = System.currentTimeMillis();
        Log.i("loadingManager","time:"+loadStartTime);
    }

    /**
     * 直接关闭页面，不在WebView中后退
     */
    public void closeActivity() {
        // Closes even when the WebView could still go back.
        doFinish();
    }

    @Override
    public void finish() {
        // Each finish() call, including the back button's, steps back one history entry instead of
        // closing while interceptGoBack is set and history remains.
        if (interceptGoBack && webView != null && webView.canGoBack()) {
            webView.goBack();
        } else {
            doFinish();
        }
    }

    void doFinish() {
        // Dropping the static reference after finishing makes the next getInstance build a new
        // view that must load again before reuse.
        super.finish();
        if (useSingleton) {
            OnePixelWebView.clearInstance();
        }
    }

    @Override
    public void bindListener() {
        // Refresh retries lastUrl, skip closes through doFinish, and back goes through finish().
        refreshButton.setOnClickListener(new ReloadClickListener(this));
        skipButton.setOnClickListener(new SkipClickListener(this));
        ViewUtils.setClickListener(backButton, new BackClickListener(this));
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        try {
            // Cleared first so EventBus results arriving during teardown are not passed to the
            // page.
            jsCallback = null;
            if (webView != null) {
                webView.clearFocus();
                webView.destroyDrawingCache();

                // The view is taken out of the view tree before destroy() is called.
                ViewParent parent =  webView.getParent();
                if (parent != null) {
                    ((ViewGroup) parent).removeView(webView);
                }

                webView.getSettings().setJavaScriptEnabled(false);
                webView.clearHistory();
                webView.clearView();
                webView.removeAllViews();

                webView.destroy();
                // With the field null, the delayed network runnables, the IM task and
                // reloadWebView skip their WebView calls.
                webView = null;
            }
            webviewLayout.removeAllViews();
        } catch (Exception e) {
            e.printStackTrace();
        }

        EventBus.getDefault().unregister(this);

        // Same flag as onCreate, so only listeners that were added are removed.
        if (registered) {
            ImFacade.removeChatListener(imListener);
            NetworkMonitor.getInstance().unregisterNetworkListener(this);
        }
    }

    @Override
    public boolean isImmersionBarEnable() {
        return super.isImmersionBarEnable();
    }

    @Override
    protected boolean isIntercept() {
        // True exactly when the launching intent carries no non-empty url extra.
        return StringUtils2.isEmpty(getIntent().getStringExtra("url"));
    }

    /**
     * 全屏页面使用全屏沉浸式，否则使用默认设置
     */
    @Override
    protected void initImmersionBar() {
        // Reads the extra rather than the url field; fullscreen=1 gets a transparent status bar
        // with dark font, anything else the base bar.
        String url = getIntent().getStringExtra("url");
        if (!TextUtils.isEmpty(url) && url.contains("fullscreen=1")) {
            getImmersionBar().transparentStatusBar();
            getImmersionBar().
                    statusBarDarkFont(true).
                    keyboardEnable(isKeyboardEnable()).
                    init();
        } else {
            super.initImmersionBar();
        }
    }

    /**
     * Created with the activity but added to ImFacade only when registered is true.
     */
    private DataListener imListener = new ImMessageListener(this);

    @Override
    public void onNetworkChanged(int network) {
        // -1 means no network; only a change from the last state posts a check, and each check
        // re-reads networkLost a second later.
        if (network == -1 && !networkLost) {
            //延迟掉线通知
            App.mainHandler.postDelayed(new NetworkOfflineRunnable(this), 1000L);
        } else if (network != -1 && networkLost) {
            //延迟联网通知
            App.mainHandler.postDelayed(new NetworkOnlineRunnable(this), 1000L);
        }
        // Updated at once, before the checks run. Example: a drop posts the offline check and sets
        // true; a reconnect 0.5 s later posts the online check and sets false, so at 1 s the
        // offline check finds false and stays silent while the online one still fires at 1.5 s.
        networkLost = network == -1;
    }

    /**
     * 显示失败页面
     *
     * @param failingUrl 访问失败的url地址，点击刷新时重新加载
     */
    public void showErrorPage(String failingUrl) {
        // The refresh button then reloads this failing address instead of the original url.
        lastUrl = failingUrl;
        errorPage.setVisibility(View.VISIBLE);
    }

    /**
     * Hands a link to the app that views it; with no such app on the device, nothing opens.
     */
    private void startOutside(Intent intent) {
        try {
            startActivity(intent);
        } catch (ActivityNotFoundException e) {
            e.printStackTrace();
        }
    }

    /**
     * 内部浏览器下载事件
     */
    private class ExternalDownloadListener implements DownloadListener {
        /**
         * Each download link is handed to another app through ACTION_VIEW; nothing is downloaded
         * inside this page.
         */
        @Override
        public void onDownloadStart(String url, String userAgent, String contentDisposition, String mimetype,
                                    long contentLength) {
            // Use Android framework to handle the download
            Uri uri = Uri.parse(url);
            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
            startOutside(intent);
        }
    }

    @Override
    public void onBackPressed() {
        // Cases in order: a page opted in with onBackPressed=1 and not showing the error page gets
        // a JS back event and handles it itself; otherwise history is walked when allowed;
        // otherwise default back handling runs.
        if (webView != null && !StringUtils2.isEmpty(url) && url.contains("onBackPressed=1")
                && errorPage.getVisibility() != View.VISIBLE) {
            webView.loadUrl("javascript:window.ZAJsBridge('event.onBackPressed',1)");
        } else if (interceptGoBack && webView != null && webView.canGoBack()) {
            webView.goBack();
        } else {
            super.onBackPressed();
        }

    }

    public class HtmlWebViewClient extends WebViewClient {

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            // The document title replaces the bar title only with no custom title set, and titles
            // that begin like web addresses or the app's web host are ignored.
            if (customTitle == null && view != null && !TextUtils.isEmpty(view.getTitle())) {
                if (!view.getTitle().startsWith("https://")
                        && !view.getTitle().startsWith("http://")
                        && !view.getTitle().startsWith("m.webapp.example")) {
                    setTitle(view.getTitle());
                }
            }
            if (webView != null) {
                // When the page finishes within 800 ms the posted HideLoadingRunnable never runs
                // and the toast is dismissed here instead.
                webView.removeCallbacks(timeoutTask);
            }
            LoadingToast.dismiss(BaseHtmlActivity.this);
            Log.i("loadingManager","consume:"+((System.currentTimeMillis()-loadStartTime))+"ms");

            // The skip button appears only after a load finishes and only for callers passing
            // show_skip_tv.
            if (getIntent().getBooleanExtra("show_skip_tv", false)) {
                skipButton.setVisibility(View.VISIBLE);
            }
        }

        @Override
        public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
            super.onReceivedError(view, errorCode, description, failingUrl);
            // Unlike showErrorPage, this leaves lastUrl as it was, so refresh retries the last
            // loadUrl address.
            errorPage.setVisibility(View.VISIBLE);
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            if (url.startsWith("alipays:")) {
                return true;
            } else if (url.startsWith("tel:")) {
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                startOutside(intent);
            } else if (url.startsWith("youthjsbridge")) {
                // Only a non-null callback replaces jsCallback, so a bridge call without one keeps
                // the earlier callback for pending results.
                Callback callback = ZAJsBridge.callJava(view, url, BaseHtmlActivity.this);
                if (callback != null) {
                    jsCallback = callback;
                }
            } else if (url.startsWith("weixin://wap/pay?")) {
                Intent intent = new Intent();
                intent.setAction(Intent.ACTION_VIEW);
                intent.setData(Uri.parse(url));
                startOutside(intent);
                return true;
            } else {
                // Loads through the view directly, so url and lastUrl keep the earlier address.
                view.loadUrl(url);
            }
            return true;
        }

    }

    /**
     * Posted 800 ms after each networked loadUrl; it hides the loading toast if onPageFinished has
     * not removed it by then.
     */
    private Runnable timeoutTask = new HideLoadingRunnable(this);

    public class HtmlChromeClient extends WebChromeClient {
        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            super.onProgressChanged(view, newProgress);
        }

        @Override
        public void onReceivedTitle(WebView view, String title) {
            super.onReceivedTitle(view, title);
            // Unlike onPageFinished, this checks the title field rather than customTitle, so it
            // only acts when the caller supplied no title.
            if (TextUtils.isEmpty(BaseHtmlActivity.this.title) && !TextUtils.isEmpty(title)) {
                if (!webView.getTitle().startsWith("https://")
                        && !webView.getTitle().startsWith("http://")
                        && !webView.getTitle().startsWith("m.webapp.example")) {
                    setTitle(title);
                }
            }
        }
    }

    /**
     * 把Cookie信息注入WebView
     *
     * @param currentUrl 当前页面的 url 跳转时必须传过去的，根据这个地址才能给当前链接设置Cookie。不然这一步是白做的
     */
    private boolean syncCookie(String currentUrl) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            // Note: On pre-Lollipop devices the cookies were synced when CookieSyncManager.sync() is called.
            CookieSyncManager.createInstance(this);
        }

        // use the CookieManager of the Tencent WebView
        com.tencent.smtt.sdk.CookieManager manager = CookieManager.getInstance();

        // This is to remove session cookies (i.e. without “expires” or “max-age”).
        manager.removeSessionCookie();

        // Each cookie from FrameworkAuth is bound to currentUrl with a fixed domain and root path;
        // an empty list sets none.
        List<String> cookies = FrameworkAuth.getInstance().getCookies();
        for (String cookie : cookies) {
            manager.setCookie(currentUrl, cookie + "; domain=webapp.example; path=/");
        }

        // true if a cookie is now set for the url
        return !TextUtils.isEmpty(manager.getCookie(currentUrl));
    }

    /**
     * A title set here keeps later onPageFinished calls from overwriting it.
     */
    public void setCustomTitle(String title) {
        customTitle = title;
        setTitle(title);
    }

    @Subscribe
    public void onPayResultEvent(ItemInfo itemInfo) {
        // Ignored when no bridge call has left a callback; the order JSON comes from
        // HtmlPayResultHelper.
        if (jsCallback != null && itemInfo != null) {
            jsCallback.apply(HtmlPayResultHelper.buildOrderJson(itemInfo));
        }
    }

    @Subscribe
    public void onEvent(ImagePathEvent event) {
        // Empty paths stop here; otherwise the file is read as Base64, newlines are stripped so
        // the data URI is one string, and it is sent as img in a code-0 ok response.
        if (TextUtils.isEmpty(event.path)) {
            return;
        }
        if (jsCallback != null && !TextUtils.isEmpty(event.path)) {
            String path = "data:image/png;base64," + FileBase64Encoder.readFileBase64(event.path).replaceAll("\n", "");
            JSONObject data = new JSONObject();
            try {
                data.putOpt("img", path);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            jsCallback.apply(BridgeImpl.getJSONObject(0, "ok", data));
        }
    }


    @Subscribe
    public void onCertifyResult(NamedTextHolder holder) {
        if (jsCallback != null && holder != null) {
            jsCallback.apply(HtmlPayResultHelper.buildStatusJson(holder));
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRefreshWebView(RefreshWebViewEvent event) {
        // Type 1 always reloads; type 2 reloads only when the url field contains any listed
        // fragment, e.g. items [order] with a url containing order. Other types and empty lists do
        // nothing.
        if (event.type == 1) {
            reloadWebView();
        } else if (event.type == 2) {
            if (event.items != null && event.items.size() > 0) {
                if (TextUtils.isEmpty(url)) {
                    return;
                }
                boolean contains = false;
                for (String s : event.items) {
                    if (url.contains(s)) {
                        contains = true;
                        break;
                    }
                }
                if (contains) {
                    reloadWebView();
                }
            }
        }
    }

    private void reloadWebView() {
        // webView is null after onDestroy, so a late event does nothing.
        if (webView != null) {
            webView.reload();
        }
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Read before the listeners are added; onDestroy uses the same flag to remove them.
        registered = getIntent().getBooleanExtra("isRegister", false);
        if (registered) {
            ImFacade.addChatListener(imListener);

            NetworkMonitor.getInstance().registerNetworkListener(this, this);
        }
    }

    public static void start(final Context context, String url) {
        // With no title the extra is left out, so init's empty default applies and the page's own
        // title can show.
        start(context, url, null);
    }

    public static void start(final Context context, String url, String title) {
        // Back presses walk WebView history by default.
        start(context, url, title, true);
    }

    public static void start(final Context context, String url, String title, boolean intercept) {
        Intent intent = new Intent(context, BaseHtmlActivity.class);
        intent.putExtra("url", url);
        if (title != null) {
            intent.putExtra("title", title);
        }
        intent.putExtra("intercept_go_back", intercept);
        context.startActivity(intent);
    }

    /**
     * Pairs the object exposed to page scripts with the global name it gets; returned by
     * createJsInterface.
     */
    public class JsBridgeHolder {
        public Object jsObject;
        public String jsName;
    }

}
