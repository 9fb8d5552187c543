/*
 * Fetches the app configuration from AppConfigService through three entry points that differ in
 * request and callback: loadAppConfig sends platform and device name to UserConfigCallback,
 * reloadAppConfig uses ConfigCallback, and refreshAppConfig binds to the view's lifecycle and uses
 * SilentConfigCallback. On success, each callback ends in handleConfigResult, which checks for a
 * frozen account and a forced upgrade. SilentConfigCallback also calls back into
 * saveTokenExpiredDay and bindUserAlias.
 */
package com.za.youth.ui.splash.launch;

import android.content.Context;
import android.text.TextUtils;

import com.za.youth.App;
import com.za.youth.event.EventBusUtil;
import com.za.youth.event.AccountFrozenEvent;
import com.za.youth.framework.network.ApiResponse;
import com.za.youth.framework.push.UMengPushManager;
import com.za.youth.ui.splash.api.AppConfigService;
import com.za.youth.ui.splash.contract.SplashView;
import com.za.youth.ui.splash.model.SplashConfig;
import com.talreren.log.Logger;
import com.za.youth.util2.SessionStore;
import com.za.youth.router.ZARouter;
import com.talreren.android.im.business.ImFacade;
import com.talreren.base.util.CollectionUtils;
import com.talreren.base.util.StringUtils2;
import com.talreren.network.NetworkManager;
import com.talreren.push.ZAPush;

import io.reactivex.Observable;

public class AppConfigPresenter {
    private static final String TAG = "d";
    /**
     * Set only by the view constructor. refreshAppConfig and SilentConfigCallback dereference it,
     * so they need an instance built with a view.
     */
    SplashView view;

    public AppConfigPresenter() {
    }

    public AppConfigPresenter(SplashView view) {
        this.view = view;
    }

    public void loadAppConfig(Context context, String platform, String deviceName) {
        Observable<ApiResponse<SplashConfig>> observable = NetworkManager.createService(AppConfigService.class).getAppConfig(platform, deviceName);
        // This path passes null instead of view.getLifecycleProvider(), so it also works on an
        // instance made by the no-argument constructor.
        NetworkManager.newLifecycleRequestBuilder(null).createCall(observable)
                .subscribe(new UserConfigCallback(this, context));
    }

    public void reloadAppConfig(Context context) {
        Observable<ApiResponse<SplashConfig>> observable = NetworkManager.createService(AppConfigService.class).getAppConfig();
        NetworkManager.newLifecycleRequestBuilder(null).createCall(observable)
                .subscribe(new ConfigCallback(this, context));
    }

    public void refreshAppConfig(boolean silent) {
        Observable<ApiResponse<SplashConfig>> observable = NetworkManager.createService(AppConfigService.class).getAppConfig();
        NetworkManager.newLifecycleRequestBuilder(view.getLifecycleProvider()).createCall(observable)
                .subscribe(new SilentConfigCallback(this, silent));
    }

    final void handleConfigResult(Context context, ApiResponse<SplashConfig> response) {
        // A non-empty frozenReason is posted on the event bus. This does not stop the upgrade
        // check below.
        if (response.data != null && !TextUtils.isEmpty(response.data.frozenReason)) {
            EventBusUtil.post(new AccountFrozenEvent(response.data.frozenReason));
        }
        if (response.data != null && !CollectionUtils.isEmpty(response.data.interceptList)) {
            // The upgrade screen opens only when interceptList contains 2 and a non-empty download
            // URL exists. The version and content extras are passed as received.
            if (response.data.interceptList.contains(2)
                    && response.data.updateInfo != null
                    && !StringUtils2.isEmpty(response.data.updateInfo.downloadURL)) {

                com.alibaba.android.arouter.facade.Postcard arouter = ZARouter.getInstance().getARouter("/upgrade/forceUpgradeActivity");
                arouter.withString("download_url", response.data.updateInfo.downloadURL);
                arouter.withString("last_version", response.data.updateInfo.latestVersion);
                arouter.withString("update_content", response.data.updateInfo.document);
                arouter.navigation(context);
            }
        }
    }

    void saveTokenExpiredDay(int tokenExpiredDay) {
        // Zero or negative values are ignored so a previously saved expiry is kept, e.g. 0 leaves
        // SessionStore untouched.
        if (tokenExpiredDay <= 0) return;
        SessionStore.saveTokenExpiredDay(tokenExpiredDay);
    }

    /**
     * 登录IM和服务推送
     */
    void bindUserAlias(long memberId) {
        // Ids of 0 or below are only logged, so neither push alias nor the IM user id is set for
        // them.
        if (memberId <= 0) {
            Logger.info(TAG, "登录IM和推送失败，用户Id异常：" + memberId);
            return;
        }
        ZAPush.getPush().bindAlias(App.getAppContext(), String.valueOf(memberId));
        UMengPushManager.getInstance().bindAlias(App.getAppContext(), String.valueOf(memberId));
        ImFacade.setLoginUserId(memberId);
    }

}
