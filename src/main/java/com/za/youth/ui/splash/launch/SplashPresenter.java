/*
 * Decides where the splash screen leads once two conditions hold, in either order: a Handler
 * countdown has ticked three times, and markDelayDone has been called. navigateIfReady checks
 * both, then picks the main page, the login page or guide/landing from login state, cached user,
 * token and saved account. It also requests splash-screen info, whose expiry and image URL feed
 * isSplashActive, and sends the activation request.
 */
package com.za.youth.ui.splash.launch;

import android.os.Handler;
import android.os.Message;

import com.za.youth.App;
import com.za.youth.framework.network.ApiResponse;
import com.za.youth.ui.splash.api.SplashService;
import com.za.youth.ui.splash.contract.SplashHost;
import com.za.youth.ui.splash.contract.SplashNavigator;
import com.za.youth.ui.splash.model.SplashScreenInfo;
import com.za.youth.user.UserInfoManager;
import com.za.youth.util2.SessionStore;
import com.talreren.base.util.SpUtils;
import com.talreren.base.util.StringUtils2;
import com.talreren.network.NetworkManager;

import io.reactivex.Observable;

public class SplashPresenter implements Handler.Callback, SplashHost {
    private static final int MSG_COUNT = 1;

    /**
     * Count of countdown ticks handled. Navigation needs at least 3.
     */
    private int splashCount;
    private boolean delayDone = false;

    private SplashNavigator view;
    private Handler handler;

    public SplashPresenter(SplashNavigator view) {
        this.view = view;
        this.handler = new Handler(this);
    }

    /**
     * 判断是否开启闪屏
     */
    public static boolean isSplashActive() {
        return SpUtils.getLong(App.getAppContext(), "splash_end_time", (long) 0) > System.currentTimeMillis();
    }

    /**
     * Both markDelayDone and the third tick call this. Whichever comes second passes both guards
     * and navigates.
     */
    private synchronized void navigateIfReady() {
        if (!delayDone) return;
        if (splashCount < 3) return;
        // The main page needs both the logged-in flag and a cached user. Otherwise the login page
        // is chosen only when there is neither a cookie token nor a saved account, and any other
        // case goes to guide/landing.
        if (UserInfoManager.getInstance().isLoggedIn() && UserInfoManager.getInstance().getCachedUser() != null) {
            view.gotoMainPage();
        } else if (!hasToken() && StringUtils2.isEmpty(SessionStore.getAccount())) {
            view.gotoLoginPage();
        } else {
            view.gotoGuideOrLanding();
        }
    }

    public void markDelayDone() {
        delayDone = true;
        navigateIfReady();
    }

    public void releaseHandler() {
        // Drops pending ticks so none reaches navigateIfReady after release. startCountdown must
        // not run afterwards, because handler is then null.
        handler.removeCallbacksAndMessages(null);
        handler = null;
    }

    /**
     * 是否存在登录凭证
     */
    public boolean hasToken() {
        return !StringUtils2.isEmpty(SessionStore.getCookieToken());
    }

    public void requestSplashInfo() {
        Observable<ApiResponse<SplashScreenInfo>> observable = NetworkManager.createService(SplashService.class).getSplashInfo();
        NetworkManager.newLifecycleRequestBuilder(view.getLifecycleProvider()).createCall(observable)
                .subscribe(new SplashInfoCallback(this));
    }

    public void startCountdown() {
        handler.sendEmptyMessage(MSG_COUNT);
    }

    @Override
    public boolean handleMessage(Message msg) {
        if (msg.what == MSG_COUNT) {
            // Trace: startCountdown sends tick 1 at once, and ticks 2 and 3 follow 1000 ms apart.
            // Navigation can therefore first happen about 2 s after the start.
            splashCount++;
            if (splashCount < 3) {
                handler.sendEmptyMessageDelayed(MSG_COUNT, 1000);
            } else {
                navigateIfReady();
            }
            return false;
        }
        return false;
    }

    public void requestActivate() {
        Observable<ApiResponse<Void>> observable = NetworkManager.createService(SplashService.class).getActivate();
        NetworkManager.newLifecycleRequestBuilder(null).createCall(observable)
                .subscribe(new ActivateCallback(this));
    }

    final void saveSplashInfo(SplashScreenInfo data) {
        if (data == null) return;
        SpUtils.put(App.getAppContext(), "splash_end_time", data.expireTime);
        SpUtils.put(App.getAppContext(), "splash_url", data.imageURL);
    }

}
