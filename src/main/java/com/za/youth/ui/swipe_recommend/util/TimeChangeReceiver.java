package com.za.youth.ui.swipe_recommend.util;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * Once the user sets the clock or the time zone, the countdown measures elapsed time with
 * System.nanoTime(), which such a change leaves alone; a plain minute tick changes nothing.
 */
class TimeChangeReceiver extends BroadcastReceiver {
    final CountdownTimer timer;

    TimeChangeReceiver(CountdownTimer timer) {
        this.timer = timer;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if (Intent.ACTION_TIME_CHANGED.equals(intent.getAction())
                || Intent.ACTION_TIMEZONE_CHANGED.equals(intent.getAction())) {
            timer.useNanoTime = true;
        }
    }
}
