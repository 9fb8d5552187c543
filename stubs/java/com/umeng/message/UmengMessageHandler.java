/*
 * Stand-in for Umeng push's message handler (com.umeng.message.UmengMessageHandler): the app
 * overrides it; by default a custom message is left as it is.
 */
package com.umeng.message;

import android.content.Context;

import com.umeng.message.entity.UMessage;

public class UmengMessageHandler {
    public void dealWithCustomMessage(Context context, UMessage message) {
    }
}
