/*
 * Routes each broadcast from NetworkMonitor's filter to one listener method by its action:
 * connectivity changes, Wi-Fi state changes except the first one after registration, and every
 * other action as a screen event.
 */
package com.talreren.im.connection.receiver.network;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.talreren.log.Logger;

class NetworkStateReceiver extends BroadcastReceiver {

    final NetworkMonitor monitor;

    NetworkStateReceiver(NetworkMonitor monitor) {
        this.monitor = monitor;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        VdsAgent.onBroadcastReceiver(this, context, intent);
		if (intent == null) {
			return;
		}

        Logger.info("App状态变化：" + intent.getAction());
		// With a null listener, a connectivity action also fails the Wi-Fi check and reaches the
		// final branch, which checks for null again and does nothing.
		if (NetworkMonitor.ACTION_CONNECTIVITY_CHANGE.equals(intent.getAction()) && monitor.listener != null) {
			monitor.listener.onConnectivityChanged(intent);
		} else if (NetworkMonitor.ACTION_WIFI_STATE_CHANGE.equals(intent.getAction())) {
			//启动App的时候，系统会调一次次逻辑
			if (monitor.ignoreNextWifiState) {
				monitor.ignoreNextWifiState = false;
				return;
			}
			if (monitor.listener != null) {
				monitor.listener.onWifiStateChanged(intent);
			}
		} else {
			if (monitor.listener != null) {
				monitor.listener.onScreenEvent(intent);
			}
		}
	}

}
