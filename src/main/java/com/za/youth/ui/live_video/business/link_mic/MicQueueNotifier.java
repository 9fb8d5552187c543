/*
 * Runnable that MicQueueManager.notifyListeners posts to the main handler. When it runs, it passes
 * one queue snapshot to each listener in the list it was given, casting the raw list to
 * MicQueueListener.
 */
package com.za.youth.ui.live_video.business.link_mic;

import com.za.youth.ui.live_video.entity.LinkMicInfoEntity;

import java.util.List;

final class MicQueueNotifier implements Runnable {

    final List listeners;
    final LinkMicInfoEntity entity;

    MicQueueNotifier(List listeners, LinkMicInfoEntity entity) {
        this.listeners = listeners;
        this.entity = entity;
    }

    @Override
    public void run() {
        for (MicQueueListener listener : ((List<MicQueueListener>) listeners)) {
            listener.onQueueChanged(entity);
        }
    }
}
