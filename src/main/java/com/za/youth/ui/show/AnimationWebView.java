/*
 * Transparent web view that shows an HTML fashion scene; the page reports touchable rectangles
 * back through the JS bridge. loadClothesUrl or loadDefaultUrl builds the query string, syncs
 * cookies and loads the page. The page then calls setAreasData, which either slides the view on
 * screen or marks the load as pending. Touches count as handled only inside those rectangles. Page
 * errors, 404 titles and refresh events from the event bus hide, move or reload the view, and
 * release tears it down once.
 */
package com.za.youth.ui.show;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.os.Build;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;

import com.google.gson.Gson;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.tencent.smtt.sdk.CookieManager;
import com.tencent.smtt.sdk.CookieSyncManager;
import com.tencent.smtt.sdk.WebChromeClient;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;
import com.za.youth.analytics3.AccessPointEvent;
import com.za.youth.event.EventBusUtil;
import com.za.youth.event.RefreshWebViewEvent;
import com.za.youth.framework.network.FrameworkAuth;
import com.za.youth.framework.info.ClientInfo;
import com.za.youth.user.UserInfoManager;
import com.za.youth.ui.html.BaseHtmlActivity;
import com.za.youth.ui.html.js_bridge.BridgeImpl;
import com.za.youth.ui.html.js_bridge.ZAJsBridge;
import com.talreren.base.util.CollectionUtils;
import com.talreren.base.util.DimensionUtils;

import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AnimationWebView extends WebView implements BridgeImpl.IAreaWebView {
    private static final String TAG = AnimationWebView.class.getSimpleName();
    /**
     * True while the view sits at translation zero; it is set only through setViewAtScreen.
     */
    private boolean viewAtScreen;
    private String currentUrl;
    /**
     * Touchable rectangles reported by the page, compared directly with the event's view-relative
     * x and y.
     */
    private List<BridgeImpl.AreaData> areasData;
    /**
     * When false, setAreasData only stores the areas and never changes visibility or position.
     */
    private boolean interactive = true;
    private UserExtraInfo extraInfo;
    private OnAnimationWebListener listener;

    public void setOnAnimationWebListener(OnAnimationWebListener listener) {
        this.listener = listener;
    }

    @Override
    public void closeWebView() {
        setVisibility(GONE);
    }

    public interface OnAnimationWebListener {
        void onPageLoaded();
    }

    public void setViewAtScreen(boolean atScreen) {
        viewAtScreen = atScreen;
        // Off screen means shifted right by the screen width minus 20 px, e.g. 1060 px on a 1080
        // px screen.
        int translationX = atScreen ? 0 : DimensionUtils.getScreenWidth(getContext()) - 20;
        setTranslationX(translationX);
        // The exposure event is reported once per load; only reloadUrl clears extraShown again.
        if (viewAtScreen && !extraShown) {
            extraShown = true;
            // 时装人物曝光
            AccessPointEvent.newEvent().setResourceKey("SFFation")
                    .setAccessPoint(2).setAccessPointDesc("时装人物曝光").setExtInt1(position)
                    .setExtString1(targetId).report();
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // The event always reaches the page first; the return value below only reports whether the
        // point hit an area.
        super.dispatchTouchEvent(ev);
        float x = ev.getX();
        float y = ev.getY();
        boolean inside = false;
        if(CollectionUtils.isNotEmpty(areasData)){
            for (BridgeImpl.AreaData data : areasData) {
                Log.w(TAG, "dataWeb:"+data.toString());
                // Bounds are inclusive on every side. Later areas are still checked after a hit,
                // which only affects logging.
                if (x >= data.x && x <= data.x + data.width && y >= data.y && y <= data.y + data.height) {
                    Log.d(TAG, "dispatchTouchEvent:true, action:" + ev.getAction());
                    inside = true;
                }
            }
        }
        if(ev.getAction() != MotionEvent.ACTION_MOVE){
            Log.i(TAG, "dispatchTouchEvent:"+inside+" "+ev.toString()+" X:" + x + " Y:"+y);
        }
        // Returning false for touches outside every area tells the parent that this view did not
        // handle them, so views underneath can receive the gesture.
        return inside;
    }

    public UserExtraInfo getExtraParams() {
        return extraInfo;
    }

    public boolean isViewAtScreen() {
        return viewAtScreen;
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // The view registers for RefreshWebViewEvent only while it is attached, so a detached view
        // is never reloaded by the bus.
        EventBusUtil.registerIfAbsent(this);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        EventBusUtil.unregisterIfPresent(this);
    }

    // 1: 直接刷新; 2: 当前地址包含任一关键字时刷新
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRefreshWebView(RefreshWebViewEvent event) {
        int type = event.type;
        if (type == 1) {
            reloadUrl();
        } else if (type == 2) {
            List<String> urls = event.items;
            // A null or empty keyword list, or no loaded URL, means no reload.
            if (urls != null && urls.size() > 0 && !TextUtils.isEmpty(currentUrl)) {
                boolean matched = false;
                for (String key : event.items) {
                    if (currentUrl.contains(key)) {
                        matched = true;
                        break;
                    }
                }
                if (matched) {
                    reloadUrl();
                }
            }
        }
    }

    /**
     * Times each page load for the log, notifies the listener when a page finishes, hides the view
     * when a load fails, and keeps every navigation under app control.
     */
    public class AnimationWebViewClient extends WebViewClient {
        private long pageStartTime;

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);
            Log.i(TAG, "onPageStarted: " + url);
            pageStartTime = System.currentTimeMillis();
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            if (listener != null) {
                listener.onPageLoaded();
            }
            Log.i(TAG, "onPageFinished: " + url+"\nconsume time:" + (System.currentTimeMillis() - pageStartTime) + "ms");
        }

        @Override
        public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
            super.onReceivedError(view, errorCode, description, failingUrl);
            Log.i(TAG, "onReceivedError: " + errorCode + " " + description + " " + failingUrl);
            // A failed load hides the view and also moves it off screen; a later setAreasData that
            // finds a valid area brings it back.
            setVisibility(GONE);
            setViewAtScreen(false);
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // Bridge-scheme URLs are handed to ZAJsBridge instead of being loaded.
            if (url.startsWith("zajsbridge") || url.startsWith("youthjsbridge")) {
                ZAJsBridge.callJava(view, url, null);
            } else {
                // Only the URL this view loaded reloads in place; any other link opens in a
                // separate BaseHtmlActivity page.
                if (currentUrl != null && currentUrl.equals(url)) {
                    view.loadUrl(url);
                    VdsAgent.loadUrl(view, url);
                } else {
                    BaseHtmlActivity.start(getContext(), url);
                }
            }
            Log.i(TAG, "shouldOverrideUrlLoading: " + url);
            // Always true, so the web view never navigates by itself.
            return true;
        }
    }

    /**
     * Wraps progress callbacks with the analytics agent and treats a page title that contains 404
     * as a failed load.
     */
    private class AnimationChromeClient extends WebChromeClient {

        @Override
        public void onProgressChanged(WebView webView, int newProgress) {
            VdsAgent.onProgressChangedStart(webView, newProgress);
            super.onProgressChanged(webView, newProgress);
            VdsAgent.onProgressChangedEnd(webView, newProgress);
        }

        @Override
        public void onReceivedTitle(WebView webView, String title) {
            super.onReceivedTitle(webView, title);
            if (!TextUtils.isEmpty(title) && title.contains("404")) {
                setVisibility(GONE);
                setViewAtScreen(false);
            }
            Log.i(TAG, "chrome title:" + title);
        }
    }

    public AnimationWebView(Context context) {
        this(context, null);
    }

    public AnimationWebView(Context context, AttributeSet attrs) {
        // Views inflated from layout are always interactive.
        this(context, attrs, 0);
    }

    public AnimationWebView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setup(true);
    }

    /**
     * Lets code create a non-interactive view, which skips the initial off-screen placement.
     */
    public AnimationWebView(Context context, boolean interactive) {
        super(context);
        setup(interactive);
    }

    /**
     * Set when setAreasData arrives before the view has a size or a usable area; loadPendingUrl
     * then reloads currentUrl. Only a later setAreasData that opens the view clears it.
     */
    private boolean pendingLoad = false;

    public void loadPendingUrl() {
        if (pendingLoad && !TextUtils.isEmpty(currentUrl)) {
            String url = currentUrl;
            loadUrl(url);
            VdsAgent.loadUrl(this, url);
        }
    }

    public void reloadUrl() {
        if (!TextUtils.isEmpty(currentUrl)) {
            // Clearing extraShown lets the exposure event report again for the reloaded page.
            extraShown = false;
            String url = currentUrl;
            loadUrl(url);
            VdsAgent.loadUrl(this, url);
        }
    }

    private void setup(boolean interactive) {
        this.interactive = interactive;
        // A background of 0 is fully transparent, so only what the page draws covers the content
        // behind it.
        setBackgroundColor(0);
        setScrollBarStyle(SCROLLBARS_OUTSIDE_OVERLAY);
        getSettings().setBuiltInZoomControls(false);
        getSettings().setLoadWithOverviewMode(true);
        getSettings().setUseWideViewPort(true);
        getSettings().setSavePassword(false);
        getSettings().setJavaScriptEnabled(true);
        getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
        getSettings().setBlockNetworkImage(false);
        getSettings().setDomStorageEnabled(true);
        // Appends the client request info to the default user agent string.
        getSettings().setUserAgentString(getSettings().getUserAgentString() + " " + ClientInfo.getInstance().buildRequestInfo(null));
        setWebViewClient(new AnimationWebViewClient());
        AnimationChromeClient chromeClient = new AnimationChromeClient();
        setWebChromeClient(chromeClient);
        VdsAgent.setWebChromeClient(this, chromeClient);
        // Registers BridgeImpl under the name ui for the bridge URLs routed through
        // shouldOverrideUrlLoading; this runs on every construction.
        ZAJsBridge.register("ui", BridgeImpl.class);
        // Interactive views start off screen until the page reports a valid area.
        if (interactive) {
            setViewAtScreen(false);
        }
    }

    private boolean syncCookies(String url) {
        // Below Lollipop the cookie manager needs a CookieSyncManager instance first.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            CookieSyncManager.createInstance(getContext());
        }
        CookieManager cookieManager = CookieManager.getInstance();
        // Session cookies are dropped before the current auth cookies are written, each scoped to
        // a fixed domain with path /.
        cookieManager.removeSessionCookie();
        List<String> cookieList = FrameworkAuth.getInstance().getCookies();
        for (String cookie : cookieList) {
            cookieManager.setCookie(url, cookie + "; domain=service.example; path=/");
        }
        // True only if the manager now holds a cookie for this URL.
        return !TextUtils.isEmpty(cookieManager.getCookie(url));
    }

    private boolean released = false;

    /**
     * Synchronized and guarded by released, so teardown runs at most once. If any step throws,
     * released stays false and a later call tries again.
     */
    public synchronized void release() {
        Log.i(TAG, "release");
        if (!released) {
            try {
                clearFocus();
                destroyDrawingCache();
                getSettings().setJavaScriptEnabled(false);
                clearHistory();
                clearView();
                removeAllViews();
                destroy();
                released = true;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Target id and position sent with the exposure event; loadClothesUrl sets them.
     */
    private String targetId;
    private int position;

    /**
     * Whether the exposure event has already been reported for the current page.
     */
    private boolean extraShown;

    /**
     * Empty url does nothing. The final URL is kept as currentUrl for reloads and same-URL
     * navigation.
     */
    public void loadClothesUrl(String url, Rect area, boolean draggable, String targetId, int position, float scale) {
        if (TextUtils.isEmpty(url)) {
            return;
        }
        this.targetId = targetId;
        this.position = position;
        // Each Rect edge becomes a query parameter: Rect(MIN_VALUE, MIN_VALUE, MAX_VALUE, 255)
        // yields right=center&bottom=255, with left and top left out.
        if (area != null) {
            url = appendIntParam(url, "left", area.left);
            url = appendIntParam(url, "top", area.top);
            url = appendIntParam(url, "right", area.right);
            url = appendIntParam(url, "bottom", area.bottom);
        }
        if (!TextUtils.isEmpty(targetId)) {
            url = appendQuery(url, "targetId", targetId);
        }
        url = appendQuery(url, "draggable", String.valueOf(draggable));
        url = appendQuery(url, "position", String.valueOf(position));
        // Scale is left out unless it is positive.
        if (scale > 0) {
            url = appendQuery(url, "scale", String.valueOf(scale));
        }
        // isNewVersion carries the user's fashionWindowSwitch only when a current user exists.
        if(UserInfoManager.getInstance().getUser()!=null){
            url = appendQuery(url, "isNewVersion", String.valueOf(UserInfoManager.getInstance().getUser().fashionWindowSwitch));
        }
        currentUrl = url;
        // Cookies are synced before loading so the request carries them.
        syncCookies(url);
        loadUrl(url);
        VdsAgent.loadUrl(this, url);
        Log.i("rade3", "loadUrl:" + url);
    }

    public void loadDefaultUrl(String url) {
        // A default page is non-interactive and goes on screen at once, without waiting for areas.
        interactive = false;
        if(UserInfoManager.getInstance().getUser()!=null){
            url = appendQuery(url, "isNewVersion", String.valueOf(UserInfoManager.getInstance().getUser().fashionWindowSwitch));
        }
        currentUrl = url;
        setViewAtScreen(true);
        syncCookies(url);
        loadUrl(url);
        VdsAgent.loadUrl(this, url);
    }

    /**
     * Integer.MIN_VALUE leaves the parameter out and Integer.MAX_VALUE sends the word center; a
     * null url stays null.
     */
    private String appendIntParam(String url, String paramName, int param) {
        if (url != null) {
            if (param != Integer.MIN_VALUE) {
                String paramValue = param == Integer.MAX_VALUE ? "center" : String.valueOf(param);
                return appendQuery(url, paramName, paramValue);
            }
            return url;
        }
        return null;
    }

    /**
     * Uses ? for the first parameter and & after that; values are added as given, and a null url
     * returns null.
     */
    private String appendQuery(String url, String paramName, String paramValue) {
        if (url != null) {
            if (url.contains("?")) {
                return url + "&" + paramName + "=" + paramValue;
            } else {
                return url + "?" + paramName + "=" + paramValue;
            }
        }
        return null;
    }

    public void invokeWeb(String functionName, String data) {
        Log.i(TAG, "invokeWeb:" + data);
        // Posting queues the script call on the view's UI thread instead of running it inline.
        post(new InvokeWebRunnable(this, functionName, data));
    }

    public void setExtraInfo(UserExtraInfo info) {
        this.extraInfo = info;
    }

    @Override
    public void setAreasData(List<BridgeImpl.AreaData> list) {
        // The areas are kept even for non-interactive views, so touch hit testing still uses them.
        areasData = list;
        Log.i(TAG, "setAreasData list:" + new Gson().toJson(list) + "\nwidth:" + getWidth() + " height:" + getHeight());
        if (!interactive) {
            return;
        }
        // Opening needs a laid-out view with positive size and at least one area of positive width
        // and height; otherwise the load is marked pending.
        boolean openable = getWidth() > 0 && getHeight() > 0 && hasValidArea(list);
        if (openable) {
            setVisibility(VISIBLE);
            setViewAtScreen(true);
            pendingLoad = false;
        } else {
            pendingLoad = true;
        }
    }

    private boolean hasValidArea(List<BridgeImpl.AreaData> list) {
        if (CollectionUtils.isNotEmpty(list)) {
            for (BridgeImpl.AreaData data : areasData) {
                if (data.width > 0 && data.height > 0) {
                    return true;
                }
            }
        }
        return false;
    }


    /**
     * Same as buildUserJsonFull with isClickable set to true.
     */
    public static JSONObject buildUserJson(long memberId, String image, int x, int y, float scale, boolean draggable) {
        return buildUserJsonFull(memberId, image, x, y, scale, draggable, true);
    }

    /**
     * Builds {memberId, body, clothes: [], position: {x, y}, scale, draggable, isClickable}. A
     * JSONException is only logged, and the object is returned as far as it was filled.
     */
    public static JSONObject buildUserJsonFull(long memberId, String image, int x, int y, float scale, boolean draggable, boolean clickable) {
        JSONObject user = new JSONObject();
        try {
            user.put("memberId", memberId);
            user.put("body", image);
            JSONArray clothes = new JSONArray();
            user.put("clothes", clothes);
            JSONObject position = new JSONObject();
            position.put("x", x);
            position.put("y", y);
            user.put("position", position);
            user.put("scale", scale);
            user.put("draggable", draggable);
            user.put("isClickable", clickable);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return user;
    }

}
