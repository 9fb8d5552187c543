/*
 * Sends the cached appconfig_data preference string (empty if absent) with the interceptList key
 * to AppConfigService.getAppConfig, and hands the response to VersionCheckCallback.
 */
package com.za.youth.ui.setting;

import com.za.youth.App;
import com.za.youth.ui.splash.api.AppConfigService;
import com.talreren.base.util.SpUtils;
import com.talreren.network.NetworkManager;

public class InterceptListLoader {

    public static void loadInterceptList() {
        String interCeptList = SpUtils.getString(App.getAppContext(), "appconfig_data", "");
        // The cast on null selects the builder overload that takes a LifecycleProvider.
        NetworkManager.newLifecycleRequestBuilder((com.trello.rxlifecycle2.LifecycleProvider) null)
                .createCall(NetworkManager.createService(AppConfigService.class).getAppConfig("interceptList", interCeptList))
                .subscribe(new VersionCheckCallback());
    }
}
