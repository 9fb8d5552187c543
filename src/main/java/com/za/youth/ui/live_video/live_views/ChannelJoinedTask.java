/*
 * Posted to the layout holder by onJoinChannelSuccess; when run, it calls onStartLive on a
 * host-type listener and onAudienceLeave on an audience-type listener.
 */
package com.za.youth.ui.live_video.live_views;

class ChannelJoinedTask implements Runnable {
    final LiveEngineEventHandler handler;

    ChannelJoinedTask(LiveEngineEventHandler liveEngineEventHandler) {
        handler = liveEngineEventHandler;
    }

    @Override
    public void run() {
        if (handler.liveView.getViewerListener() != null) {
            handler.liveView.getViewerListener().onStartLive();
        }
        if (handler.liveView.getAnchorListener() != null) {
            handler.liveView.getAnchorListener().onAudienceLeave();
        }
    }
}
