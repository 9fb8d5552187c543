/*
 * Helper for the device debugging tools. startToolsService starts an external tools service by
 * class name and registers one receiver for three tool actions. That receiver can fire a
 * switch-screen POST through sendSwitchScreen. isToolsEnabled always returns false, so
 * startToolsService returns at once and nothing starts or registers. stopToolsService has an empty
 * body, so the toggle has no effect either way.
 */
package com.za.youth;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import com.za.youth.framework.network.ApiResponse;
import com.za.youth.ui.test.TestPanelView;

import com.talreren.network.NetworkManager;

import io.reactivex.Observable;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;
import retrofit2.http.Url;

/**
 * 设备调试工具专用 helper
 */
public class ToolLibManager {

    /**
     * Written by ToolSwitchReceiver from the test_panel extra; false by default.
     */
    public static boolean testPanelEnabled;
    /**
     * Keeps the shared receiver from being registered twice; both service methods are synchronized
     * around it.
     */
    private static boolean registered;

    private static BroadcastReceiver switchReceiver = new ToolSwitchReceiver();

    public static void toggleToolsService() {
        if (TestPanelView.isTestEnabled()) {
            startToolsService(App.getAppContext());
        }
        else {
            stopToolsService(App.getAppContext());
        }
    }

    /**
     * Posts a form to the full URL given, with objectID and liveType as fields. No lifecycle owner
     * is passed, and ToolSwitchCallback discards the result.
     */
    static void sendSwitchScreen(String url, String target, int type) {
        NetworkManager.newLifecycleRequestBuilder(null)
                .createCall(NetworkManager.createService(ToolService.class).switchScreen(url, target, type))
                .subscribe(new ToolSwitchCallback());
    }

    public interface ToolService {
        @FormUrlEncoded
        @POST
        Observable<ApiResponse<ApiResponse.ApiResponseData>> switchScreen(@Url String url,
                                                                 @Field("objectID") String target,
                                                                 @Field("liveType") int type);
    }

    public static boolean isToolsEnabled() {
        return false;
    }

    public static synchronized void startToolsService(Context context) {
        if (!isToolsEnabled()) {
            return;
        }
        Intent intent = new Intent();
        // The service is found by class name, so it starts only if that component exists in the
        // installed app.
        intent.setClassName(context, "com.talreren.tools_libs.ToolsService");
        context.startService(intent);
        if (!registered) {
            IntentFilter filter = new IntentFilter();
            filter.addAction("com.za.youth.action.switch");
            filter.addAction("com.za.youth.action.testpanel");
            filter.addAction("com.za.youth.action.loginwithuserid");
            // Registered on the context passed in; the registered flag then blocks any later call
            // from registering again.
            context.registerReceiver(switchReceiver, filter);
            registered = true;
        }
    }

    public static synchronized void stopToolsService(Context context) {
    }
}
