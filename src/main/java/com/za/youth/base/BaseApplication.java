package com.za.youth.base;

import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;
import android.os.Process;

import java.util.List;

/**
 * Base of the app's Application: hands the framework's onCreate on to onAppCreate and tells the
 * main process from the app's other processes.
 */
public class BaseApplication extends Application {

    @Override
    public void onCreate() {
        super.onCreate();
        onAppCreate();
    }

    /**
     * Called from onCreate once the application is attached; subclasses start their libraries here.
     */
    public void onAppCreate() {
    }

    /**
     * True when this process carries the package's own name, as the main process does.
     */
    public boolean isMainProcess() {
        return getPackageName().equals(getProcessName(this));
    }

    private static String getProcessName(Context context) {
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        if (am != null) {
            List<ActivityManager.RunningAppProcessInfo> processes = am.getRunningAppProcesses();
            if (processes != null) {
                int pid = Process.myPid();
                for (ActivityManager.RunningAppProcessInfo info : processes) {
                    if (info.pid == pid) {
                        return info.processName;
                    }
                }
            }
        }
        return Application.getProcessName();
    }
}
