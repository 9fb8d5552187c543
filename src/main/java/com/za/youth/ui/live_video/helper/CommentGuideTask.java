/*
 * Posts the viewer comment guide as plain text, marks it shown, then always schedules the link-mic
 * guide. That next step is skipped only if the link-mic guide was already shown.
 */
package com.za.youth.ui.live_video.helper;

import com.za.youth.ui.live_video.entity.LiveMessageEntity;

class CommentGuideTask implements Runnable {
    final GuideManager manager;

    CommentGuideTask(GuideManager guideManager) {
        manager = guideManager;
    }

    @Override
    public void run() {
        if (manager.listener != null && !manager.isGuideShown("key_live_viewer_comment_guide")) {
            LiveMessageEntity entity = manager.newGuideMessage();
            String content = "点击“聊聊看呗”，和主播打个招呼吧~";
            entity.content = content;
            // Wraps content in a SpannableStringBuilder, because no spannable text was set.
            manager.ensureSpannable(entity);
            manager.listener.onGuideMessage(entity);
        }
        manager.markGuideShown("key_live_viewer_comment_guide");
        manager.scheduleLinkMicGuide();
    }
}
