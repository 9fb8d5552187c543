/*
 * Image-load target for a push notification's picture. It carries every argument of one
 * notification request, so that when the loader reports back it can hand them unchanged to
 * PushNotificationHelper. A loaded bitmap goes to buildAndNotify. A failure or a null bitmap falls
 * back to sendNotification, which takes no bitmap, so the notification is still sent either way.
 */
package com.za.youth.framework.push;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;

import com.talreren.lib.image.loader.target.LoadingTarget;

class BitmapLoadCallback extends LoadingTarget {
    final PushNotificationHelper outer;
    final Context context;
    final int loadId;
    final String key;
    final String path;
    final Intent intent;
    final String title;
    final String msg;

    BitmapLoadCallback(PushNotificationHelper outer, Context context, int loadId, String key, String path, Intent intent, String title, String msg) {
        this.outer = outer;
        this.context = context;
        this.loadId = loadId;
        this.key = key;
        this.path = path;
        this.intent = intent;
        this.title = title;
        this.msg = msg;
    }

    @Override
    public void onLoadingFailed(Exception e) {
        outer.sendNotification(context, loadId, key, path, intent, title, msg);
    }

    @Override
    public void onResourceReady(Bitmap bitmap) {
        if (bitmap != null) {
            outer.buildAndNotify(context, loadId, key, path, intent, bitmap, title, msg);
        } else {
            outer.sendNotification(context, loadId, key, path, intent, title, msg);
        }
    }
}
