/*
 * A serializable action entry that JsonUtils turns into JSON; Loggo then passes that JSON on as
 * the category of an "action" record.
 */
package com.talreren.zaloggo.tracking;

import com.google.gson.annotations.SerializedName;
import com.talreren.zaloggo.util.JsonUtils;

import java.io.Serializable;

public class ActionLog implements Serializable {

    /**
     * Gson's annotation renames the type field to "t" in the JSON.
     */
    @SerializedName("t")
    public String type;
    public String log;
    /**
     * number of milliseconds elapsed
     */
    public Long time;

    /**
     * This constructor leaves the boxed time null, which tells apart an action with no duration
     * from one that lasted 0 ms.
     */
    public ActionLog(String type, String log) {       // 日志类型+日志内容
        this.type = type;
        this.log = log;
    }

    public ActionLog(String type, String log, long time) {  // 传入了事件进行时间（毫秒值）
        this.type = type;
        this.log = log;
        this.time = time;
    }

    @Override
    public String toString() {
        return JsonUtils.toJson(this);
    }
}
