/*
 * Serves the setting screen. It loads the service line text into the view, dials a given number,
 * opens the about and account screens through the router, clears the image caches and logs out.
 * Only the service phone lookup goes over the network, bound to the view's lifecycle.
 */
package com.za.youth.ui.setting.presenter;

import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import com.za.youth.framework.net.ApiResponse;
import com.za.youth.framework.net.ResponseCallback;
import com.za.youth.router.RouterPath;
import com.za.youth.router.ZARouter;
import com.za.youth.ui.setting.api.SettingService;
import com.za.youth.ui.setting.view.SettingView;
import com.za.youth.util2.SessionStore;
import com.talreren.base.frame.activity.BaseActivity;
import com.talreren.base.util.ToastUtils;
import com.talreren.lib.image.loader.ImageLoader;
import com.talreren.network.NetworkManager;

/**
 * The setting screen's rows: service line, about, account and safety, cache and logout.
 */
public class SettingPresenter {
    final BaseActivity activity;
    final SettingView view;
    private final SettingService service;

    public SettingPresenter(BaseActivity activity, SettingView view) {
        this.activity = activity;
        this.view = view;
        service = NetworkManager.createService(SettingService.class);
    }

    public void loadServicePhone() {
        NetworkManager.newLifecycleRequestBuilder(view.getLifecycleProvider())
                .createCall(service.getServicePhone())
                .subscribe(new ServicePhoneCallback(this));
    }

    public void callService(String phone) {
        // ACTION_DIAL only opens the dialler with the number filled in. A null phone gives a bare
        // tel: URI.
        Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + (phone == null ? "" : phone)));
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        activity.startActivity(intent);
    }

    public void openAbout() {
        ZARouter.getInstance().getARouter(RouterPath.AboutActivity).navigation(activity);
    }

    public void openAccountAndSafety() {
        ZARouter.getInstance().getARouter(RouterPath.AccountAndSafeActivity).navigation(activity);
    }

    /**
     * The clear-cache dialog was confirmed: the image caches go.
     */
    public void onDialogConfirmed() {
        // Clears the memory cache first, then the disk cache; the toast follows both calls.
        ImageLoader.clearMemoryCache(activity);
        ImageLoader.clearDiskCache(activity);
        ToastUtils.show(activity, "缓存已清除");
    }

    public void logout() {
        // Same logout path as AccountSafePresenter.logout.
        SessionStore.logoutToLogin(activity);
    }

    static class ServicePhoneCallback extends ResponseCallback<ApiResponse<ApiResponse.MsgData>> {
        final SettingPresenter presenter;

        ServicePhoneCallback(SettingPresenter presenter) {
            this.presenter = presenter;
        }

        @Override
        public void onSuccess(ApiResponse<ApiResponse.MsgData> response) {
            // A missing or empty message leaves the view untouched, so no number is shown.
            if (response.data != null && !TextUtils.isEmpty(response.data.msg)) {
                presenter.view.showServicePhone(response.data.msg);
            }
        }
    }
}
