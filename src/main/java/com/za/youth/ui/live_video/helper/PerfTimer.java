/*
 * Static timing helper: markBaseline stores the current wall-clock time, and logElapsed reports
 * the time since then. Both write to logcat and the test panel.
 */
package com.za.youth.ui.live_video.helper;

import android.util.Log;

import com.za.youth.ui.test.TestPanelView;

/**
 * Description :做性能的工具
 */
public class PerfTimer {

    private static long baselineTime;
    public static void markBaseline(String msg) {
        baselineTime = System.currentTimeMillis();
        msg += "  并记录当前基准时间为：" + baselineTime;
        Log.i("rade5", msg);
        TestPanelView.addLog(msg);
    }

    public static void logElapsed(String msg) {
        long currentTime = System.currentTimeMillis();
        // Before any markBaseline call the baseline is 0, so the difference equals the current
        // epoch milliseconds.
        msg += "  当前时间为：" + currentTime + "   距离记录的基准时间为：" + (currentTime - baselineTime);
        Log.i("rade5", msg);
        TestPanelView.addLog(msg);
    }
}
