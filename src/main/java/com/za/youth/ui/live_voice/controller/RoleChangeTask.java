/*
 * Posted when the local role changes from audience to broadcaster. An anchor's viewer listener
 * gets onStopLive; otherwise the anchor listener gets onRoleChanged(1), but only if video push is
 * enabled.
 */
package com.za.youth.ui.live_voice.controller;

class RoleChangeTask implements Runnable {
    final AgoraEventHandler handler;

    RoleChangeTask(AgoraEventHandler handler) {
        this.handler = handler;
    }

    @Override
    public void run() {
        if (handler.room.isAnchor()) {
            if (handler.room.getViewerListener() != null) {
                handler.room.getViewerListener().onStopLive();
            }
        } else if (handler.room.videoPushEnabled && handler.room.getAnchorListener() != null) {
            handler.room.getAnchorListener().onRoleChanged(1);
        }
    }
}
