/*
 * Network callback for a SplashConfig response that decides whether a newer version exists. On a
 * positive result it stores updateInfo on the current user and posts LatestVersionEvent; otherwise
 * it shows the fixed toast and returns.
 */
package com.za.youth.ui.setting;

import com.za.youth.App;
import com.za.youth.event.EventBusUtil;
import com.za.youth.event.LatestVersionEvent;
import com.za.youth.framework.network.ApiResponse;
import com.za.youth.framework.network.ResponseCallback;
import com.za.youth.ui.splash.model.SplashConfig;
import com.za.youth.user.UserInfoManager;
import com.talreren.base.util.CollectionUtils;
import com.talreren.base.util.StringUtils2;
import com.talreren.base.util.ToastUtils;

final class VersionCheckCallback extends ResponseCallback<ApiResponse<SplashConfig>> {

    @Override
    public void onSuccess(ApiResponse<SplashConfig> response) {
        // an entry 3 in interceptList goes with an available update
        if (response.data == null || CollectionUtils.isEmpty(response.data.interceptList) ||
                !response.data.interceptList.contains(3)
                || response.data.updateInfo == null) {
            ToastUtils.show(App.getAppContext(), "当前已是最新版本");
            return;
        }

        // Even with entry 3 and updateInfo present, an empty downloadURL is treated as up to date,
        // so the user's previous updateInfo stays and no event is posted.
        if (response.data.updateInfo != null && !StringUtils2.isEmpty(response.data.updateInfo.downloadURL)) {
            UserInfoManager.getInstance().getUser().updateInfo = response.data.updateInfo;
        } else {
            ToastUtils.show(App.getAppContext(), "当前已是最新版本");
            return;
        }

        EventBusUtil.post(new LatestVersionEvent());
    }
}
