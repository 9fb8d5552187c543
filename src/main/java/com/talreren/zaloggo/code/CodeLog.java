package com.talreren.zaloggo.code;

import com.talreren.zaloggo.util.JsonUtils;

import java.io.Serializable;

/**
 * A code log line with the thread and process it was written from; written as JSON.
 */
public class CodeLog implements Serializable {
    public String log;
    public String level;
    public String tag;
    public long tid;
    public String threadName;
    public boolean main;
    public int pid;

    public CodeLog(String log, String level, String tag, long tid, String threadName, boolean main, int pid) {
        this.log = log;
        this.level = level;
        this.tag = tag;
        this.tid = tid;
        this.threadName = threadName;
        this.main = main;
        this.pid = pid;
    }

    @Override
    public String toString() {
        return JsonUtils.toJson(this);
    }
}
