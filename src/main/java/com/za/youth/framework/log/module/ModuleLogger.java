/*
 * Writes messages for one named module through Loggo, or formats one and sends it to LogUploader,
 * remembering the last message in lastLog either way.
 */
package com.za.youth.framework.log.module;

import android.util.Log;

import com.za.youth.framework.log.LogUploader;
import com.talreren.zaloggo.api.Loggo;
import com.talreren.zaloggo.api.LogFormatter;

public final class ModuleLogger {

    private String moduleName;
    private int level;
    private String lastLog;

    public ModuleLogger(String moduleName) {
        this.moduleName = moduleName;
        // level is assigned only here, so log() takes the INFO branch; the other cases apply only
        // if level holds another value.
        level = Log.INFO;
    }

    public final void log(String log) {
        lastLog = log;
        switch (level) {
            case Log.VERBOSE:
                Loggo.logVerbose(this.moduleName, log, 1);
                break;
            case Log.INFO:
                Loggo.logInfo(this.moduleName, log, 1);
                break;
            case Log.DEBUG:
                Loggo.logDebug(this.moduleName, log, 1);
                break;
            case Log.WARN:
                Loggo.logWarn(this.moduleName, log, 1);
                break;
            case Log.ERROR:
                Loggo.logError(this.moduleName, log, 1);
                break;
            case Log.ASSERT:
                Loggo.logAssert(this.moduleName, log, 1);
                break;
            default:
                Loggo.logInfo(this.moduleName, log, 1);
        }
    }

    public final void logAndUpload(String log) {
        // lastLog keeps the formatted text, not the raw message, and that text goes out alone as a
        // one-element batch.
        lastLog = LogFormatter.formatVerbose(this.moduleName, log, 1);
        LogUploader.INSTANCE.uploadLog(lastLog);
    }
}
