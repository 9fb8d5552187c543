/*
 * Static entry point for the logging module. init must come first: it creates the control center
 * through LogRouter and then registers activity lifecycle tracking, whose callbacks log through
 * these same methods. Every logging method ends in write, which hands off to LogRouter for
 * sampling and storage. The code, action and crash helpers first serialize a CodeLog, ActionLog or
 * CrashLog to text and pass that text as the category, with a fixed data type ("code_log",
 * "action" or "crash") and either the caller location or null as content.
 */
package com.talreren.zaloggo.api;

import android.app.Application;
import android.os.Looper;
import android.os.Process;
import android.util.Log;

import androidx.annotation.IntRange;
import androidx.annotation.NonNull;

import com.talreren.log.CallerInfo;
import com.talreren.zaloggo.code.CodeLog;
import com.talreren.zaloggo.core.LogListener;
import com.talreren.zaloggo.core.LogUploadCallback;
import com.talreren.zaloggo.session.CrashLog;
import com.talreren.zaloggo.session.LogSession;
import com.talreren.zaloggo.tracking.ActionLog;

/**
 * 为开发方提供的 Loggo 工具类方法
 */
public class Loggo {

    public static void init(@NonNull Application application, @NonNull CacheConfig config) {
        // The router must be set up before lifecycle callbacks are registered, because
        // LogRouter.write drops records with a warning while the control center is still null.
        LogRouter.init(config);
        LoggoManager.getInstance().init(application);
    }   // 初始化 Loggo

    public static void logMessage(@NonNull String category, @NonNull String dataType, String content) {
        write(category, dataType, 1, content);
    }  // sample 默认 1

    /**
     * Writes a record with no content.
     */
    public static void logSimple(@NonNull String category, @NonNull String dataType) {
        write(category, dataType, 1, null);
    }   // logSimple sample 默认 1

    public static void logInfo(String tag, @NonNull String text, int methodCount) {
        logCodeEntry("info", tag, text, methodCount);
    }

    public static void logVerbose(String tag, @NonNull String text, int methodCount) {
        logCodeEntry("verbose", tag, text, methodCount);
    }

    public static void logWarn(String tag, @NonNull String text, int methodCount) {
        logCodeEntry("warn", tag, text, methodCount);
    }

    public static void logDebug(String tag, @NonNull String text, int methodCount) {
        logCodeEntry("debug", tag, text, methodCount);
    }

    public static void logError(String tag, @NonNull String text, int methodCount) {
        logCodeEntry("error", tag, text, methodCount);
    }

    public static boolean isEnabled() {
        return LogRouter.isEnabled();
    }   // 是否启用 Loggo

    /**
     * @param category      数据类型
     * @param dataType      数据细分
     * @param sampleRate    采样率
     * @param content       具体数据
     */
    public static void write(@NonNull String category, @NonNull String dataType, @IntRange(from = 1) int sampleRate, String content) {
        // Sampling happens inside LogRouter.write: with a sampleRate of 10, roughly one call in
        // ten is kept, and a rate of 1 or less always keeps the record.
        LogRouter.write(category, dataType, sampleRate, content);
    }

    /**
     * 打日志的方式直接传递给 ActionLog 对象，再序列化，但是没传入时间
     * @param type  类型
     * @param text  日志文本
     */
    public static void logAction(String type, @NonNull String text) {
        String log = new ActionLog(type, text).toString();
        // The serialized ActionLog becomes the category, and the content is the caller location
        // looked up through CallerInfo with depth 1.
        logMessage(log, "action", CallerInfo.getCallerLocation(1));
    }

    public static long getSessionId() {
        return LogSession.getId();
    }

    /**
     * 自动获取线程、进程信息，创建 CodeLog 并写入
     * @param type  类型 verbose、info、warn ...
     * @param tag   附加的 Tag
     * @param text  文本
     * @param methodCount   获取调用位置时额外跳过的调用栈层数
     */
    private static void logCodeEntry(String type, String tag, @NonNull String text, int methodCount) {
        // The thread id, thread name, main-looper check and pid are read from the calling thread
        // here, so the entry describes whoever called the public log method.
        CodeLog log = new CodeLog(text,
                type,
                tag,
                Thread.currentThread().getId(),
                Thread.currentThread().getName(),
                Looper.getMainLooper() == Looper.myLooper(),
                Process.myPid());
        // The depth passed to CallerInfo is methodCount plus 2; logInfo(tag, text) passes 0 as
        // methodCount.
        logMessage(log.toString(), "code_log", CallerInfo.getCallerLocation(methodCount + 2));
    }

    public static void flush() {
        LogRouter.flush();
    }

    public static void writeCodeLog(int priority,
                                    String tag,
                                    @NonNull String message,
                                    long tid,
                                    String threadName,
                                    boolean main,
                                    int processId,
                                    String location) {

        String level;
        // Maps android.util.Log priorities to level names. For example, Log.WARN (5) gives "warn",
        // and any value outside the six known constants falls back to "info".
        switch (priority) {
            case Log.VERBOSE:
                level = "verbose";
                break;
            case Log.DEBUG:
                level = "debug";
                break;
            case Log.INFO:
                level = "info";
                break;
            case Log.WARN:
                level = "warn";
                break;
            case Log.ERROR:
                level = "error";
                break;
            case Log.ASSERT:
                level = "assert";
                break;
            default:
                level = "info";
                break;
        }

        CodeLog codeLog = new CodeLog(message, level, tag, tid, threadName, main, processId);
        // Unlike logCodeEntry, this method takes the location as given instead of looking it up on
        // the stack, and it takes the thread details from its arguments.
        logMessage(codeLog.toString(), "code_log", location);
    }

    public static void logInfo(String tag, @NonNull String text) {
        logCodeEntry("info", tag, text,0);
    }

    public static void logAssert(String tag, @NonNull String text, int methodCount) {
        logCodeEntry("assert", tag, text, methodCount);
    }

    public static void logCrash(@NonNull String crash, @NonNull String event, String content) {
        // Goes through logSimple, so the record has the crash JSON as category, "crash" as data
        // type and null content.
        logSimple(new CrashLog(crash, event, content).toString(), "crash");
    }

    /**
     * 打日志的方式直接传递给 ActionLog 对象，再序列化
     * @param logType   类型
     * @param log   日志文本
     * @param time  事件持续时间（毫秒）
     */
    public static void logTimedAction(String logType, @NonNull String log, long time) {
        // Follows the same path as logAction, but the ActionLog also carries a duration, such as
        // the foreground time that ActivityDurationTracker passes on destroy.
        String logText = new ActionLog(logType, log, time).toString();
        logMessage(logText, "action", CallerInfo.getCallerLocation(1));
    }


    /**
     * 从 LoggoControlCenter 中执行 upload 方法
     * @param cacheIds  需要上传的 ID
     * @param callback  上传状态回调
     */
    public static void upload(@NonNull Long[] cacheIds, @NonNull LogUploadCallback callback) {
        // Forwards straight to the control center; unlike write, there is no sampling step.
        LogRouter.upload(cacheIds, callback);
    }

    public static void setEnabled(boolean enabled) {
        LogRouter.setEnabled(enabled);
    }

    /**
     * 将日志回调给已设置的监听器
     * @param message   信息
     * @param logLevel  等级
     */
    public static void reportLog(String message, int logLevel) {
        // 将 Loggo 进行的日志拿出来进行回调
        LogRouter.onLog(message, logLevel);
    }

    public static void setListener(LogListener listener) {
        LogRouter.setListener(listener);
    }

    /**
     * 清除会话
     */
    public static void clearSession() {
        LogSession.clear();
    }

    public static String getVersion() {
        return "0.2.0.5";
    }
}
