/*
 * Process-wide singleton that keeps the application context and, when init is called, registers
 * lifecycle tracking through its LifecycleRegistrar.
 */
package com.talreren.zaloggo.api;

import android.app.Application;
import android.content.Context;

import com.talreren.zaloggo.session.LogSession;
import com.talreren.zaloggo.tracking.LifecycleRegistrar;

public class LoggoManager {

    private LifecycleRegistrar lifecycleRegistrar;
    private LogSession session;

    private static Context context;
    private static volatile LoggoManager instance;

    private LoggoManager() {
        lifecycleRegistrar = new LifecycleRegistrar();
        session = new LogSession();
    }

    public static LoggoManager getInstance() {
        // Double-checked locking; because instance is volatile, another thread never sees a
        // half-built manager.
        if(instance == null) {
            synchronized (LoggoManager.class){
                if(instance == null) {
                    instance = new LoggoManager();
                }
            }
        }
        return instance;
    }

    /**
     * 接受全局 Application 进行初始化
     */
    public void init(Application application) {
        // A null application is ignored, which leaves context null.
        if(application == null) {
            return;
        }

        // Each call registers a new tracker, so a second init would log every lifecycle event
        // twice.
        context = application.getApplicationContext();
        // 注册 Activity 生命周期回调，进行监听
        lifecycleRegistrar.register(application);
    }

    public Context getContext() {
        return context;
    }
}
