/*
 * Umeng handler for custom-action notification clicks: it only logs "click" and skips the base
 * class, so such clicks open nothing here.
 */
package com.za.youth.framework.push;

import android.content.Context;

import com.umeng.message.UmengNotificationClickHandler;
import com.umeng.message.entity.UMessage;
import com.talreren.log.Logger;

public final class NotificationClickHandler extends UmengNotificationClickHandler {

    NotificationClickHandler() {
    }

    @Override
    public void dealWithCustomAction(final Context context, final UMessage message) {
        Logger.error(UMengPushManager.COMPANION.getTag(), "click");
    }

}
