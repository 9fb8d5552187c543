/*
 * A single log entry whose short field names r, d, dt, ct and s hold the sample rate, category,
 * data type, creation time and content. toString serializes the whole object through JsonUtils.
 */
package com.talreren.zaloggo.api;

import com.talreren.zaloggo.util.JsonUtils;

import java.io.Serializable;

/**
 * 一个完整的日志记录对象
 */
public class LogRecord implements Serializable {
    /**
     * 日志采样率,如:10代表采样率是1/10
     */
    public Integer r;
    /**
     * 日志的分类
     */
    public String d;
    /**
     * 日志的数据类型
     */
    public String dt;
    /**
     * 日志创建的时间,单位:毫秒
     */
    public long ct;
    /**
     * 日志的内容
     */
    public String s;

    public LogRecord(String category, String dataType, long createTime, String content) {
        this.d = category;
        this.dt = dataType;
        this.ct = createTime;
        this.s = content;
    }

    /**
     * Chains to the four-argument constructor and then sets r; the four-argument form leaves r
     * null.
     */
    public LogRecord(String category, String dataType, long createTime, Integer sampleRate, String content) {
        this(category, dataType, createTime, content);
        this.r = sampleRate;
    }

    @Override
    public String toString() {
        return JsonUtils.toJson(this);
    }
}
