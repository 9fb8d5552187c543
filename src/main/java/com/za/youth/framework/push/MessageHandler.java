/*
 * Umeng handler for custom (pass-through) messages. It logs the raw custom payload and lets the
 * Umeng base class do its own handling. It then forwards the payload, labelled "umeng", to the
 * config registered with ZAPush.
 */
package com.za.youth.framework.push;

import android.content.Context;

import com.umeng.message.UmengMessageHandler;
import com.umeng.message.entity.UMessage;
import com.talreren.log.Logger;
import com.talreren.push.ZAPush;

/**
 * {@link UmengMessageHandler}消息处理
 */

public final class MessageHandler extends UmengMessageHandler {


    MessageHandler() {
    }

    /**
     * 处理自定义的通知消息
     *
     * @param context 上下文
     * @param uMessage 消息
     */
    @Override
    public void dealWithCustomMessage(final Context context, final UMessage uMessage) {
        Logger.info(UMengPushManager.COMPANION.getTag(), "dealWithCustomMessage：uMessage：-------->  " + (uMessage != null ? uMessage.custom : null));
        super.dealWithCustomMessage(context, uMessage);
        // With a null config or a null message the payload is only logged and is delivered nowhere
        // else.
        if (ZAPush.getConfig() != null && uMessage != null) {
            ZAPush.getConfig().onReceive(context, uMessage.custom, "umeng");
        } else {
            Logger.info(UMengPushManager.COMPANION.getTag(), "ZAPush.getConfig() == null || ZAPush.getConfig().checkPackageName(context, msg.getPkgName())");
        }
    }
}
