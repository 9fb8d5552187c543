/*
 * Posts the anchor's one-time guide on muting a viewer 200 ms after it is scheduled. The
 * instruction text depends on the current user's gender value.
 */
package com.za.youth.ui.live_video.helper;

import com.za.youth.ui.live_video.entity.LiveMessageEntity;
import com.za.youth.user.UserInfoManager;

class ForbiddenSpeakGuideTask implements Runnable {
    final GuideManager manager;

    ForbiddenSpeakGuideTask(GuideManager guideManager) {
        manager = guideManager;
    }

    @Override
    public void run() {
        if (manager.listener != null && !manager.isGuideShown("key_live_anchor_forbidden_speak")) {
            LiveMessageEntity entity = manager.newGuideMessage();
            String content;
            final UserInfoManager userInfoManager = UserInfoManager.getInstance();
            int sex = userInfoManager.getGender();
            // Gender 1 gets the longer instruction, which goes through the avatar's more menu.
            // Every other value, including unset ones, gets the shorter text.
            if (sex == 1) {
                content = "若观众有言行不当行为，可点击用户头像-左上角更多-选择禁言";
            } else {
                content = "若观众有言行不当行为，可点击用户头像选择禁言";
            }
            entity.content = content;
            manager.ensureSpannable(entity);
            manager.listener.onGuideMessage(entity);
        }
        // The key is marked shown even without a listener, so this guide is never posted later.
        manager.markGuideShown("key_live_anchor_forbidden_speak");
    }
}
