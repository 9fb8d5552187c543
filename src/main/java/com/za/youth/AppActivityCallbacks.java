/*
 * Tracks activity lifecycles for the whole app. It keeps ActivityStack in step with created and
 * destroyed BaseActivity instances and feeds Umeng page statistics on resume and pause. It also
 * detects foreground and background switches through app.backgrounded. A stop that leaves the app
 * in the background sets the flag and stops the statistics scheduler. The next start clears the
 * flag, restarts the scheduler, rechecks the IM connection for a logged-in user and may refresh
 * the app config.
 */
package com.za.youth;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import com.umeng.analytics.MobclickAgent;
import com.za.youth.analytics2.StatisticsManager;
import com.za.youth.ui.splash.launch.AppConfigPresenter;
import com.za.youth.user.UserInfoManager;
import com.za.youth.util2.AppUtils;
import com.talreren.android.im.business.manager.ImManager;
import com.talreren.base.ActivityStack;
import com.talreren.base.frame.activity.BaseActivity;
import com.talreren.base.util.SpUtils;
import com.talreren.base.util.StringUtils2;

class AppActivityCallbacks implements Application.ActivityLifecycleCallbacks {

    final App app;

    AppActivityCallbacks(App app) {
        this.app = app;
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        // Only BaseActivity instances are pushed; the matching remove in onActivityDestroyed keeps
        // the stack balanced.
        if (activity instanceof BaseActivity) {
            ActivityStack.getInstance().push(activity);
        }
    }

    @Override
    public void onActivityStarted(Activity activity) {
        // Runs only on the first start after a background switch, because the flag is cleared
        // inside this block.
        if (app.backgrounded) {
            StatisticsManager.getInstance().startScheduler();
            if (UserInfoManager.getInstance().isLoggedIn()) {
                ImManager.getInstance().checkConnection("GO_TO_FOREGROUND");
            }
            app.backgrounded = false;
            //切换到前台时检测AppConfig是否过期
            long lastAppConfigTime = SpUtils.getLong(App.getAppContext(), "previous_get_app_config_time", 0L);
            long expireLength = System.currentTimeMillis() - lastAppConfigTime;
            String stringData = SpUtils.getString(App.getAppContext(), "appconfig_data", "");
            // Example: if no fetch time was ever stored, lastAppConfigTime is 0 and expireLength
            // is the whole current epoch time, so the age test passes. The reload still runs only
            // if cached config data exists.
            if (expireLength >= 43200000L && !StringUtils2.isEmpty(stringData)) {//12个小时为一个周期
                new AppConfigPresenter().loadAppConfig(App.getAppContext(), "frozenReason,interceptList", stringData);
            }
        }
    }

    @Override
    public void onActivityResumed(Activity activity) {
        MobclickAgent.onResume(activity);
    }

    @Override
    public void onActivityPaused(Activity activity) {
        MobclickAgent.onPause(activity);
    }

    @Override
    public void onActivityStopped(Activity activity) {
        // Recomputed on every stop. A stop while another activity of this app stays visible leaves
        // the flag false, so no background switch is recorded.
        app.backgrounded = AppUtils.isAppInBackground();
        // Skips stopping the scheduler when StatisticsManager reports it is not yet initialized.
        if (app.backgrounded && !StatisticsManager.isUninitialized()) {
            StatisticsManager.getInstance().stopScheduler();
        }
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {

    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        if (activity instanceof BaseActivity) {
            ActivityStack.getInstance().remove(activity);
        }
    }
}
