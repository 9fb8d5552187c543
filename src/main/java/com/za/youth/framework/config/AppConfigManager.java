package com.za.youth.framework.config;

import android.content.Context;

import com.za.youth.App;
import com.za.youth.ui.splash.launch.AppConfigPresenter;

/**
 * Loads the app's configuration from the server outside the splash screen (the web core's
 * preload service); the answer is handled as the splash's own reload handles it.
 */
public class AppConfigManager {

    private static final AppConfigManager instance = new AppConfigManager();

    public static AppConfigManager getInstance() {
        return instance;
    }

    /**
     * @param context null for the application context
     */
    public void loadConfig(Context context) {
        new AppConfigPresenter().reloadAppConfig(context != null ? context : App.getAppContext());
    }
}
