/*
 * IM connection event listener registered in App.onAppCreate. It reports monitoring events under
 * the resource key SFLiveMonitor, but only while BaseLiveActivity.liveActive is set. Session
 * close, connect failure and reconnect start each send a different access point. Each event
 * carries the chat room id converted with parseIntSafe, the network code from App.getNetworkState
 * (0, 1 or 2) and a result text. Connect success and login state changes do nothing.
 */
package com.za.youth;

import com.za.youth.analytics3.AccessPointEvent;
import com.za.youth.ui.live_video.BaseLiveActivity;
import com.za.youth.util2.AppUtils;
import com.talreren.android.im.business.callback2.EventListener;

class AppImStatsListener implements EventListener {

    final App app;

    AppImStatsListener(App app) {
        this.app = app;
    }

    @Override
    public void onConnected(int code, String response) {
    }

    @Override
    public void onSessionClosed(String result) {
        if (BaseLiveActivity.liveActive) {
            AccessPointEvent.newInstance()
                    .setResourceKey("SFLiveMonitor").setAccessPoint(1)
                    .setAccessPointDesc("")
                    .setExtInt1(AppUtils.parseIntSafe(BaseLiveActivity.chatRoomId))
                    .setExtInt2(app.getNetworkState())
                    .setExtString1(result).report();
        }
    }

    @Override
    public void onConnectFailed(String result) {
        if (BaseLiveActivity.liveActive) {
            AccessPointEvent.newInstance()
                    .setResourceKey("SFLiveMonitor").setAccessPoint(9)
                    .setAccessPointDesc("")
                    .setExtInt1(AppUtils.parseIntSafe(BaseLiveActivity.chatRoomId))
                    .setExtInt2(app.getNetworkState())
                    .setExtString1(result).report();
        }
    }

    @Override
    public void onLoginState(boolean result) {

    }

    @Override
    public void onReconnectStarted() {
        // A reconnect start has no result string, so a fixed text serves as both the description
        // and extString1.
        if (BaseLiveActivity.liveActive) {
            AccessPointEvent.newInstance()
                    .setResourceKey("SFLiveMonitor").setAccessPoint(8)
                    .setAccessPointDesc("直播间IM开始重连")
                    .setExtInt1(AppUtils.parseIntSafe(BaseLiveActivity.chatRoomId))
                    .setExtInt2(app.getNetworkState())
                    .setExtString1("直播间IM开始重连").report();
        }
    }
}
