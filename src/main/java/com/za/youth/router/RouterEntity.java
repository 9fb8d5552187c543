/*
 * Carries one routing request: a bizType code from RouterCode, a directType and a params string.
 * The target reads params either as a raw JSONObject or as a typed entity through JsonUtil.
 */
package com.za.youth.router;

import com.talreren.im.util.JsonUtil;

import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * <p>
 * 路由跳转类
 * </p>
 */
public class RouterEntity implements Serializable {

    public int bizType;// 跳转类型

    public int directType;// 跳转方式 见 DirectType

    public String params = "";// 跳转参数

    public JSONObject mJson;

    /**
     * 将params解析为JSONObject，已设置mJson时直接返回mJson
     * @return 解析失败时返回null
     */
    public JSONObject getJsonObject() {
        // A preset mJson takes priority, so params is not parsed again and may differ from it.
        if (mJson != null) return mJson;
        JSONObject object = null;
        try {
            object = new JSONObject(params);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return object;
    }

    /**
     * 根据params获取参数实体
     * @param clazz 实体的类类型
     * @return 参数实体
     */
    public <T> T getParamsEntity(Class<T> clazz) {
        return JsonUtil.fromJson(params, clazz);
    }
}
