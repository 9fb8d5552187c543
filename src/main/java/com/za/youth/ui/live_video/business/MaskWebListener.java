/*
 * Relays events from the video mask layout to the fashion web view by calling invokeWeb with the
 * same callback and event name. When fashionWebView is null, the event is dropped.
 */
package com.za.youth.ui.live_video.business;

import com.za.youth.ui.live_video.madk.VideoMaskLayout;
import com.za.youth.ui.show.AnimationWebView;

//动画监听
 class MaskWebListener implements VideoMaskLayout.MaskListener {
     final LiveActivity liveActivity;

    MaskWebListener(LiveActivity liveActivity) {
        this.liveActivity = liveActivity;
    }

    @Override
    public void sendEvent(String callback, String eventName) {
        AnimationWebView webView = liveActivity.fashionWebView;
        if (webView != null) {
            webView.invokeWeb(callback, eventName);
        }
    }
}
