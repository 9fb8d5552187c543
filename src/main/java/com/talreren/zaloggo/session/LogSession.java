package com.talreren.zaloggo.session;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

import com.talreren.zaloggo.api.Loggo;
import com.talreren.zaloggo.api.LoggoManager;
import com.talreren.zaloggo.util.DateUtils;

/**
 * The crash session: an uncaught exception writes a crash record, flushes the log and keeps the
 * day of the crash as the session id, so the next start can upload that day's log. The id is 0
 * until a crash, and again after clear().
 */
public class LogSession {
    private static final String PREFS = "zaloggo_session";
    private static final String KEY_ID = "crash_session_id";

    public LogSession() {
        final Thread.UncaughtExceptionHandler previous = Thread.getDefaultUncaughtExceptionHandler();
        Thread.setDefaultUncaughtExceptionHandler((thread, throwable) -> {
            try {
                Loggo.logCrash(throwable.getClass().getName(), "uncaught", Log.getStackTraceString(throwable));
                Loggo.flush();
                save(DateUtils.startOfDay(System.currentTimeMillis()));
            } catch (RuntimeException ignored) {
                // a failing log must not hide the crash
            }
            if (previous != null) {
                previous.uncaughtException(thread, throwable);
            }
        });
    }

    public static long getId() {
        SharedPreferences prefs = prefs();
        return prefs == null ? 0 : prefs.getLong(KEY_ID, 0);
    }

    public static void clear() {
        save(0);
    }

    private static void save(long id) {
        SharedPreferences prefs = prefs();
        if (prefs != null) {
            prefs.edit().putLong(KEY_ID, id).commit();
        }
    }

    private static SharedPreferences prefs() {
        Context context = LoggoManager.getInstance().getContext();
        return context == null ? null : context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }
}
