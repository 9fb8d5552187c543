/*
 * Handles the reload request: on success it hands the config to UserInfoManager, caches it as JSON
 * under "appconfig_data" with the fetch time in milliseconds, then runs the presenter's
 * frozen-account and upgrade checks with the stored context.
 */
package com.za.youth.ui.splash.launch;

import android.content.Context;

import com.google.gson.Gson;
import com.za.youth.App;
import com.za.youth.framework.network.ApiResponse;
import com.za.youth.framework.network.ResponseCallback;
import com.za.youth.ui.splash.model.SplashConfig;
import com.za.youth.user.UserInfoManager;
import com.talreren.base.util.SpUtils;

class ConfigCallback extends ResponseCallback<ApiResponse<SplashConfig>> {

    final AppConfigPresenter presenter;
    final Context context;

    ConfigCallback(AppConfigPresenter presenter, Context context) {
        this.presenter = presenter;
        this.context = context;
    }

    @Override
    public void onSuccess(ApiResponse<SplashConfig> response) {
        UserInfoManager.getInstance().setSplashUser(response.data);
        // response.data is serialized as is, so a null config is stored as Gson's "null" text.
        SpUtils.put(App.getAppContext(), "appconfig_data", new Gson().toJson(response.data));
        SpUtils.put(App.getAppContext(), "previous_get_app_config_time", System.currentTimeMillis());
        presenter.handleConfigResult(context, response);
    }
}
