/*
 * Posts the one-time guard guide as plain text once its five-minute delay ends. The shown flag is
 * set whether or not a listener was attached to receive it.
 */
package com.za.youth.ui.live_video.helper;

import com.za.youth.ui.live_video.entity.LiveMessageEntity;

class GuardGuideTask implements Runnable {
    final GuideManager manager;

    GuardGuideTask(GuideManager guideManager) {
        manager = guideManager;
    }

    @Override
    public void run() {
        if (manager.listener != null && !manager.isGuideShown("key_live_vice_anchor_guard_guide")) {
            LiveMessageEntity entity = manager.newGuideMessage();
            entity.content = "可以成为主播的守护，拉近你和TA的距离~";
            manager.ensureSpannable(entity);
            manager.listener.onGuideMessage(entity);
        }
        manager.markGuideShown("key_live_vice_anchor_guard_guide");
    }
}
