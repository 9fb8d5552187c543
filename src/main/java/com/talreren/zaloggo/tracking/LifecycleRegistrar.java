package com.talreren.zaloggo.tracking;

import android.app.Application;

/**
 * Holds the inBackground flag shared with the tracker it registers.
 */
public class LifecycleRegistrar {

    /**
     * 在 onActivityStopped 时更新，为 true 时记录 App 的前后台切换
     */
    boolean inBackground;

    /**
     * Each call registers a new tracker, so calling it twice writes every lifecycle event twice.
     */
    public void register(Application application) {
        // Application 注册 ActivityDurationTracker
        application.registerActivityLifecycleCallbacks(new ActivityDurationTracker(this));
    }
}
