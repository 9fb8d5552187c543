/*
 * Stand-in for Umeng push's notification-click handler (com.umeng.message.UmengNotificationClickHandler):
 * the app overrides it; by default a custom action does nothing.
 */
package com.umeng.message;

import android.content.Context;

import com.umeng.message.entity.UMessage;

public class UmengNotificationClickHandler {
    public void dealWithCustomAction(Context context, UMessage message) {
    }
}
