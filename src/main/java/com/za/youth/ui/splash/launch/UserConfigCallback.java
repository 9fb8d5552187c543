/*
 * Handles loadAppConfig. On success it gives the config to UserInfoManager, tags crash reports
 * with the member id, and caches the config as JSON with the fetch time. It then runs the
 * presenter's frozen-account and upgrade checks.
 */
package com.za.youth.ui.splash.launch;

import android.content.Context;

import com.google.gson.Gson;
import com.tencent.bugly.crashreport.CrashReport;
import com.za.youth.App;
import com.za.youth.framework.network.ApiResponse;
import com.za.youth.framework.network.ResponseCallback;
import com.za.youth.ui.splash.model.SplashConfig;
import com.za.youth.user.UserInfoManager;
import com.talreren.base.util.SpUtils;

class UserConfigCallback extends ResponseCallback<ApiResponse<SplashConfig>> {

    final AppConfigPresenter presenter;
    final Context context;

    UserConfigCallback(AppConfigPresenter presenter, Context context) {
        this.presenter = presenter;
        this.context = context;
    }

    @Override
    public void onSuccess(ApiResponse<SplashConfig> response) {

        UserInfoManager.getInstance().setSplashUser(response.data);
        // The crash-report user id is set only when data is present. The caching below still runs
        // with a null config.
        if (response.data != null) {
            CrashReport.setUserId(String.valueOf(response.data.memberID));
        }

        SpUtils.put(App.getAppContext(), "appconfig_data", new Gson().toJson(response.data));
        SpUtils.put(App.getAppContext(), "previous_get_app_config_time", System.currentTimeMillis());

        presenter.handleConfigResult(context, response);
    }
}
