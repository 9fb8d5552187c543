package com.talreren.zaloggo.tracking;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;

import com.talreren.zaloggo.api.Loggo;
import com.talreren.zaloggo.util.AppVisibility;

import java.util.Map;
import java.util.WeakHashMap;

/**
 * Accumulates how long each activity is resumed and writes activity and app lifecycle events
 * through Loggo.
 */
class ActivityDurationTracker implements Application.ActivityLifecycleCallbacks {

    final LifecycleRegistrar registrar;

    /**
     * Activity 在前台可见的累计时长。<Context, 停留时间 (ms) >
     */
    private Map<Context, Long> durations;
    /**
     * Activity 最近一次 onResume 的时间（ms）
     */
    private Map<Context, Long> resumeTimes;

    /**
     * Both maps are weak-keyed by the activity, so an entry is dropped once its activity is
     * collected, even without onDestroy.
     */
    ActivityDurationTracker(LifecycleRegistrar registrar) {
        this.registrar = registrar;
        this.durations = new WeakHashMap<>();
        this.resumeTimes = new WeakHashMap<>();
    }

    /*监听 Activity 的生命周期，在目标生命周期时添加日志记录
    __________________________记录 Activity 前台可见时长
    __________________________记录 App 前后台切换
     */

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        // Activity 可见时长计数器
        durations.put(activity, 0L);
        // Activity 对应的全类名打上 Activity 的 Create 时刻戳
        Loggo.logAction("activity", activity.getClass().getName() + ":onCreate()");
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        // Activity 对应的全类名打上 Activity 的 Destroy 时刻戳
        Loggo.logAction("activity", activity.getClass().getName() + ":onDestroy()");
        // Activity 前台可见的累计时长
        Long duration = durations.get(activity);
        // Only a positive total is logged. An activity that never reached onPause, or was created
        // before registration and so has no counter, logs no duration.
        if(duration != null && duration > 0) {
            Loggo.logTimedAction("duration", activity.getClass().getName(), duration);
        }
        // Clear both entries so a destroyed activity leaves nothing in the maps.
        this.resumeTimes.remove(activity);
        this.durations.remove(activity);
    }

    @Override
    public void onActivityPaused(Activity activity) {
        // Activity 对应的全类名打上 Activity 的 Pause 时刻戳
        Loggo.logAction("activity", activity.getClass().getName() + ":onPause()");
        // Each resume/pause pair adds its span. Resumed at 1000 and paused at 4000 adds 3000 ms to
        // the total.
        Long duration = durations.get(activity);
        Long resumeTime = resumeTimes.get(activity);
        // Skipped when the activity has no counter from onActivityCreated or no resume time.
        if(resumeTime != null && duration != null) {
            duration += (System.currentTimeMillis() - resumeTime);
            durations.put(activity, duration);
        }
    }

    @Override
    public void onActivityResumed(Activity activity) {
        // Activity 恢复时刻打上 Resume 时刻戳
        resumeTimes.put(activity, System.currentTimeMillis());
        // Activity 对应的全类名打上 Activity 的 Resume 时刻戳
        Loggo.logAction("activity", activity.getClass().getName() + ":onResume()");
    }

    /**
     * registrar.inBackground is set in onActivityStopped, so it is false until the first stop; the
     * start that logs the return clears it.
     */
    @Override
    public void onActivityStarted(Activity activity) {
        // 上次 onActivityStopped 判定 App 已退到后台时，记录 App 回到前台
        if(registrar.inBackground) {
            Loggo.logAction("app", "App is going to foreground. " + activity.getClass().getName());
            registrar.inBackground = false;
        }
        // 对应 Activity 的全类名打上 Start 时刻戳
        Loggo.logAction("activity", activity.getClass().getName() + ":onStart()");
    }

    @Override
    public void onActivityStopped(Activity activity) {
        // 对应 Activity 的全类名打上 Stop 时刻戳
        Loggo.logAction("activity", activity.getClass().getName() + ":onStop()");
        // The flag is shared through the registrar and checked again on the next onActivityStarted
        // of any activity.
        registrar.inBackground = !AppVisibility.isVisible(activity);
        // 如果 App 没有 Activity 可见，则 App 不在前台
        if(registrar.inBackground) {
            Loggo.logAction("app","App is going to background. " + activity.getClass().getName());
        }
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {

    }
}
