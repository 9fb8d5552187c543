/*
 * Persists login values (tokens, open ids, account, app config, cookie sid and token, token
 * timing, a guide flag and an encoded password record) through SpUtils and runs logout. Getters
 * for the qq, wx, account and config values return null when unset, while the cookie getters
 * return the empty string. Logout first tears down the game screen, IM session, activity stack,
 * image loading, push alias and user data, then schedules a cleanup one second later on the main
 * thread and starts the landing screen, optionally followed by the login screen.
 */
package com.za.youth.util2;

import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import com.tencent.smtt.sdk.CookieManager;
import com.tencent.smtt.sdk.CookieSyncManager;
import com.za.youth.App;
import com.za.youth.analytics.GrowingTracker;
import com.za.youth.framework.network.FrameworkAuth;
import com.za.youth.ui.landing_page.LandingPageActivity;
import com.za.youth.ui.live_game.GameManager;
import com.za.youth.ui.login.LoginActivity;
import com.za.youth.user.UserInfoManager;
import com.talreren.android.im.business.ImFacade;
import com.talreren.base.ActivityStack;
import com.talreren.base.frame.activity.BaseActivity;
import com.talreren.base.util.SpUtils;
import com.talreren.base.util.StringUtils2;
import com.talreren.log.Logger;
import com.talreren.push.ZAPush;

public class SessionStore {

    public static void saveQqAccessToken(String qqAccessToken) {
        SpUtils.put(App.getAppContext(), "access_token_qq", qqAccessToken);
    }

    public static void saveWxAccessToken(String wxAccessToken) {
        SpUtils.put(App.getAppContext(), "access_token_wx", wxAccessToken);
    }

    public static void saveAccount(String account) {
        SpUtils.put(App.getAppContext(), "account", account);
    }

    public static void saveAppConfigData(String appConfigData) {
        SpUtils.put(App.getAppContext(), "appconfig_data", appConfigData);
    }

    public static void saveQqOpenId(String qqOpenId) {
        SpUtils.put(App.getAppContext(), "open_id_qq", qqOpenId);
    }

    public static void saveWxOpenId(String wxOpenId) {
        SpUtils.put(App.getAppContext(), "open_id_wx", wxOpenId);
    }

    public static void savePwRecord(String pwRecord) {
        // The record is stored only in encoded form; getPwRecord decodes it on the way back.
        String encodePW = StringUtils2.encode(pwRecord);
        SpUtils.put(App.getAppContext(), "pw_record", encodePW);
    }

    public static void saveCookieSid(String cookieSid) {
        SpUtils.put(App.getAppContext(), "cookie_sid", cookieSid);
    }

    public static void saveCookieToken(String cookie) {
        SpUtils.put(App.getAppContext(), "cookie_token", cookie);
    }

    public static String getCookieSid() {
        return SpUtils.getString(App.getAppContext(), "cookie_sid", "");
    }

    public static String getCookieToken() {
        return SpUtils.getString(App.getAppContext(), "cookie_token", "");
    }

    /**
     * 保存时间戳
     *
     * @param time 时间戳
     */
    public static void saveTokenUpdateTime(long time) {
        SpUtils.put(App.getAppContext(), "token_update_time", time);
    }

    public static void saveTokenExpiredDay(int expiredDay) {
        SpUtils.put(App.getAppContext(), "token_expired_day_latest", expiredDay);
    }

    public static long getTokenUpdateTime() {
        // 0 means never saved, which isTokenExpired treats as an update long ago.
        return SpUtils.getLong(App.getAppContext(), "token_update_time", 0L);
    }

    public static int getTokenExpiredDay() {
        // With no saved value the lifetime defaults to 14 days.
        return SpUtils.getInt(App.getAppContext(), "token_expired_day_latest", 14);
    }

    public static boolean isTokenExpired() {
        // A token counts as due once half its lifetime has passed, not the full lifetime.
        long tokenUpdateTime = SessionStore.getTokenUpdateTime();
        int expiredDay = SessionStore.getTokenExpiredDay();

        long time = System.currentTimeMillis() - tokenUpdateTime;
        if (time <= 0) {   // 当前时间不晚于更新时间时视为未过期
            return false;
        }

        // 超过有效期的一半即视为需要更新
        time = expiredDay * 24L * 60 * 60 * 1000 / 2 - time;
        // Example: with the default 14 days the limit is 14 * 86,400,000 / 2 = 604,800,000 ms, or
        // 7 days; a token updated 8 days ago returns true, 6 days ago false. The 24L keeps the
        // product in long arithmetic.
        return time <= 0;
    }


    public static void logoutAndClear() {
        GameManager.getInstance().closeGameActivity();
        ImFacade.logout();
        // Landing and login activities are kept so the app can return to them.
        ActivityStack.getInstance().finishAllExcept(LandingPageActivity.class.getName(), LoginActivity.class.getName());
        ImageUtils.pauseImageLoading();
        // The member id for the push alias is read here, before UserInfoManager.logout is called.
        ZAPush.getPush().unBindAlias(App.getAppContext(), "" + UserInfoManager.getInstance().getMemberId(), true);
        UserInfoManager.getInstance().logout();
        GrowingTracker.clearUser();
    }

    public static void logoutAndNavigate(BaseActivity activity) {
        // The handler is bound to the main looper, so the delayed cleanup runs on the main thread
        // whatever thread calls this.
        Handler handler = new Handler(Looper.getMainLooper());
        logoutAndClear();

        // 延时执行后续清理
        handler.postDelayed(new MainHandlerCleanupAlt(handler), 1000);

        // Only the landing screen is started here; logoutWithExtras starts the login screen along
        // with it.
        AppUtils.startActivities(activity, AppUtils.createLandingIntent(activity, null));
    }

    public static void logoutToLogin(BaseActivity activity) {
        logoutWithExtras(activity, null);
    }

    public static void logoutWithExtras(BaseActivity activity, Bundle bundle) {
        // A null activity returns before any logout step runs.
        if (activity == null) return;

        Handler handler = new Handler(Looper.getMainLooper());
        logoutAndClear();

        // 延时执行后续清理
        handler.postDelayed(new MainHandlerCleanup(handler), 1000);

        // The bundle reaches only the login intent; the landing intent gets none.
        AppUtils.startActivities(activity, AppUtils.createLandingIntent(activity, null), AppUtils.createLoginIntent(activity, bundle));

        // Cookies are cleared after the screens are launched; only session cookies are removed,
        // persistent ones stay.
        clearSessionCookies(activity);
    }

    /**
     * Clears just the session cookies, leaving any others intact. To clear all cookies,
     * call CookieManager.getInstance().removeAllCookie() instead.
     *
     * @param context The activity context
     */
    public static void clearSessionCookies(Context context) {

        // Below Lollipop a CookieSyncManager instance is created before the cookie manager is
        // fetched.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            CookieSyncManager.createInstance(context);
        }
        CookieManager cookieManager = CookieManager.getInstance();
        cookieManager.removeSessionCookie();

    }

    /**
     * Clears both the saved cookie token and the in-memory auth token, so neither copy survives.
     */
    public static void resetCookieToken() {
        saveCookieToken("");
        FrameworkAuth.AuthTokenStore.token = null;
        Logger.debug("token:------------", SpUtils.getString(App.getAppContext(), "cookie_token", "hahhahahahah"));
    }

    /**
     * The key is named first_install but marks the guide as shown; isGuideShown reads it with a
     * false default.
     */
    public static void markGuideShown() {
        SpUtils.put(App.getAppContext(), "first_install", true);
    }

    public static String getQqAccessToken() {
        return SpUtils.getString(App.getAppContext(), "access_token_qq", null);
    }

    public static String getWxAccessToken() {
        return SpUtils.getString(App.getAppContext(), "access_token_wx", null);
    }

    public static String getAccount() {
        return SpUtils.getString(App.getAppContext(), "account", null);
    }

    public static String getAppConfigData() {
        return SpUtils.getString(App.getAppContext(), "appconfig_data", null);
    }

    public static boolean isGuideShown() {
        return SpUtils.getBoolean(App.getAppContext(), "first_install", false);
    }


    public static String getQqOpenId() {
        return SpUtils.getString(App.getAppContext(), "open_id_qq", null);
    }

    public static String getWxOpenId() {
        return SpUtils.getString(App.getAppContext(), "open_id_wx", null);
    }


    public static String getPwRecord() {
        String pwRecord = SpUtils.getString(App.getAppContext(), "pw_record", null);
        // A missing or empty record returns null without decoding.
        if (StringUtils2.isEmpty(pwRecord)) return null;
        return StringUtils2.decode(pwRecord);
    }

}
