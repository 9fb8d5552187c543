/*
 * Push payload model: the router fields inherited from RouterEntity plus channel, member, icon and
 * text fields, parsed from JSON with Gson.
 */
package com.za.youth.framework.push;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.za.youth.router.RouterEntity;

public class PushEntity extends RouterEntity {


    public String pushChannelName;
    public String pushChannelId;

    public int objectMemberId;

    // 通知栏图标地址
    public String logoUrl = "";
    public String title = "";
    public String msg = "";

    public static PushEntity parse(String string) {
        PushEntity entity = null;
        // Empty or null input and any Gson failure give null, so callers must check the result.
        if (TextUtils.isEmpty(string)) return entity;
        try {
            entity = new Gson().fromJson(string, PushEntity.class);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return entity;
    }
}
