/*
 * TimerTask that pings a host on each run. On the first successful ping it clears the manager's
 * pinging flag, cancels its own timer so no further runs happen, and rebuilds the manager's
 * Retrofit clients against that host.
 */
package com.talreren.network.manager;

import android.util.Log;

import com.talreren.network.NetworkManager;

import java.util.Timer;
import java.util.TimerTask;

class PingTask extends TimerTask {
    final RetrofitManager manager;
    final String host;
    final Timer timer;

    PingTask(RetrofitManager manager, String host, Timer timer) {
        this.manager = manager;
        this.host = host;
        this.timer = timer;
    }

    @Override
    public void run() {
        boolean ok = manager.pingHost(host);
        if (NetworkManager.getConfig().isShowLog()) {
            Log.i("ping", host);
        }
        if (ok) {
            manager.pinging = false;
            timer.cancel();
            manager.switchServer(host);
        }
    }
}
