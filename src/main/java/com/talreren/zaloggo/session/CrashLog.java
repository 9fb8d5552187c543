package com.talreren.zaloggo.session;

import com.talreren.zaloggo.util.JsonUtils;

import java.io.Serializable;

/**
 * A crash entry: what crashed, the event and its content (the stack trace); written as JSON.
 */
public class CrashLog implements Serializable {
    public String crash;
    public String event;
    public String content;

    public CrashLog(String crash, String event, String content) {
        this.crash = crash;
        this.event = event;
        this.content = content;
    }

    @Override
    public String toString() {
        return JsonUtils.toJson(this);
    }
}
