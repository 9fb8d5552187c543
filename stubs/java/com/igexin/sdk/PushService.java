/*
 * Stand-in for Getui's push service (com.igexin.sdk.PushService), which no registry here serves
 * and which keeps Getui's own connection open: here it binds nothing and connects nowhere.
 */
package com.igexin.sdk;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

public class PushService extends Service {
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
