package com.talreren.zartc.rtc_engine;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * Tells the engine when the device's connection changes (registered by ZARtcEngineImpl).
 */
class ConnectionChangeBroadcastReceiver extends BroadcastReceiver {
    private final ZARtcEngineImpl engine;

    ConnectionChangeBroadcastReceiver(ZARtcEngineImpl engine) {
        this.engine = engine;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        engine.notifyNetworkChange();
    }
}
