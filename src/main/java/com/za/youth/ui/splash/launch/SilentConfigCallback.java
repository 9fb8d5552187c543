/*
 * Handles refreshAppConfig. On success it caches the config like the other callbacks and marks the
 * user logged in. Unless silent, it also notifies the view and binds push and IM to the member id.
 * After a failure or error it still asks the view to navigate on.
 */
package com.za.youth.ui.splash.launch;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.za.youth.App;
import com.za.youth.analytics.GrowingTracker;
import com.za.youth.framework.network.ApiResponse;
import com.za.youth.framework.network.ResponseCallback;
import com.za.youth.ui.splash.model.SplashConfig;
import com.za.youth.user.UserInfoManager;
import com.talreren.base.util.SpUtils;
import com.talreren.base.util.StringUtils2;

class SilentConfigCallback extends ResponseCallback<ApiResponse<SplashConfig>> {

    final AppConfigPresenter presenter;
    /**
     * When true, the view is not told about the loaded config and bindUserAlias is skipped.
     * Caching, token expiry, tracking and the upgrade check still run.
     */
    final boolean silent;

    SilentConfigCallback(AppConfigPresenter presenter, boolean silent) {
        this.presenter = presenter;
        this.silent = silent;
    }

    @Override
    public void onSuccess(ApiResponse<SplashConfig> response) {
        UserInfoManager.getInstance().setSplashUser(response.data);
        SpUtils.put(App.getAppContext(), "appconfig_data", new Gson().toJson(response.data));
        SpUtils.put(App.getAppContext(), "previous_get_app_config_time", System.currentTimeMillis());

        // This is set before the null check, so the user is marked logged in even when
        // response.data is null.
        UserInfoManager.getInstance().setLoggedIn(true);
        if (!silent) {
            presenter.view.onSplashConfigLoaded(response.data);
        }
        if (response.data != null) {
            presenter.saveTokenExpiredDay(response.data.tokenExpiredDay);
            if (!silent) {
                presenter.bindUserAlias(response.data.memberID);
            }
        }
        if (response.data != null && !TextUtils.isEmpty(response.data.customerService)) {
            SpUtils.put(App.getAppContext(), "kefu_wechat_id", response.data.customerService);
        }
        GrowingTracker.setUserInfo(response.data);
        presenter.handleConfigResult(presenter.view.getContext(), response);
    }

    @Override
    public void onFailure(String error, String code) {
        if (!StringUtils2.isEmpty(error)) {
            presenter.view.onAuthError(error);
        }
        // Navigation follows whether or not an error text was shown, so a failed refresh still
        // moves the splash flow forward.
        presenter.view.onNavigateNext();
    }

    @Override
    public void onError(Throwable throwable) {
        super.onError(throwable);
        presenter.view.onNavigateNext();
    }
}
