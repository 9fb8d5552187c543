/*
 * Sends IM monitoring events as an Android broadcast, using the context and config from ImFacade.
 * sendMonitorEvent packs a fixed data type, the event name, the IM type and a JSON payload into
 * one Intent under a fixed action string.
 */
package com.talreren.android.im.business.monitor;

import android.content.Context;
import android.content.Intent;

import com.talreren.android.im.business.ImFacade;
import com.talreren.android.im.business.config.ImConfig;

/**
 * im消息监听器——发送广播到Monitor
 */
public class MonitorBroadcaster {

    /**
     * The value written to the dataType extra on every broadcast this class sends.
     */
    public static final int DATA_TYPE_EVENT_JSON = 100;

    //广播日志Action
    public static final String ACTION_ZADATAMONITOR_JSON = "action_zadatamonitor_json";

    //广播日志携带的Intent名
    public static final String EXTRA_NAME_DATA_TYPE = "dataType";
    public static final String EXTRA_NAME_JSON = "json";
    public static final String EXTRA_NAME_EVENT = "event";
    /**
     * A receiver reads dataType and imType with getIntExtra and reads event and json with
     * getStringExtra, using these keys.
     */
    public static final String EXTRA_NAME_IM_TYPE = "imType";


    public static void sendMonitorEvent(int imType, String event,
                                        String json) {
        ImConfig imConfig = ImFacade.getConfig();
        Context context = ImFacade.getContext();
        // A broadcast is sent only when a config exists, isMonitorEnabled is true and a context
        // is available. Otherwise the event is dropped without notice.
        if (imConfig == null || !imConfig.isMonitorEnabled() || context == null) {
            return;
        }
        Intent imZADataMonitorIntent = new Intent(ACTION_ZADATAMONITOR_JSON);
        imZADataMonitorIntent.putExtra(EXTRA_NAME_DATA_TYPE, DATA_TYPE_EVENT_JSON);//json传递的数据
        imZADataMonitorIntent.putExtra(EXTRA_NAME_EVENT, event);
        imZADataMonitorIntent.putExtra(EXTRA_NAME_IM_TYPE, imType);
        imZADataMonitorIntent.putExtra(EXTRA_NAME_JSON, json);

        // sendBroadcast is asynchronous, so this method returns without knowing whether any
        // receiver handled the event.
        context.sendBroadcast(imZADataMonitorIntent);

    }
}
