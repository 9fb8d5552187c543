/*
 * Tells a cp room whether a gift is wanted, with an icon address and the prompt text to show.
 */
package com.za.youth.ui.profile.model;

import com.talreren.network.model.UniqueKeyModel;

/**
 * 类描述：cp房间礼物提示
 */
public class GiftPrompt extends UniqueKeyModel {
    public boolean needGift;   //是否需要礼物
    public String iconURL;   //图标地址
    public String content;   //提示内容

    @Override
    public String[] uniqueKey() {
        return new String[0];
    }
}
