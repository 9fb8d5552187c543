/*
 * Posted only for an audience-to-broadcaster change. If config marks this client as anchor, the
 * host callback gets onStopLive. Otherwise, with video push enabled, the audience callback gets
 * onRoleChanged with the activity's micState.
 */
package com.za.youth.ui.live_video.live_views;

import com.za.youth.ui.live_video.business.LiveActivity;

class RoleChangedTask implements Runnable {
    final LiveEngineEventHandler handler;

    RoleChangedTask(LiveEngineEventHandler liveEngineEventHandler) {
        handler = liveEngineEventHandler;
    }

    @Override
    public void run() {
        LiveVideoLayout liveView = handler.liveView;
        if (liveView.isAnchor()) {
            if (liveView.getViewerListener() != null) {
                liveView.getViewerListener().onStopLive();
            }
        } else if (liveView.videoPushEnabled && liveView.getAnchorListener() != null) {
            liveView.getAnchorListener().onRoleChanged(((LiveActivity) liveView.activity).micState);
        }
    }
}
