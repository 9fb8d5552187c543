/*
 * Request body for a link-mic action, holding the way code (0 by default, none of the listed 1–3)
 * and a guard nickname.
 */
package com.za.youth.ui.live_video.entity;

import com.talreren.network.model.UniqueKeyModel;

/**
 * @function: 连麦业务请求体信息
 */
public class LinkMicInfo extends UniqueKeyModel{

    /**
     * 守护连麦请求方式（1 成为守护/连麦；2 明星VIP连麦；3 超级VIP连麦）
     */
    public int linkMicWay = 0;

    /**
     * 相关守护昵称
     */
    public String guardNickName = "";

    @Override
    public String[] uniqueKey() {
        return new String[0];
    }
}
