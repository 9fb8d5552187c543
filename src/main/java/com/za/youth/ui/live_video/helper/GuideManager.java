/*
 * Schedules one-time guide messages for a live room as delayed tasks on a main-thread Handler and
 * delivers them to a single GuideListener. Each guide has a key whose shown flag is stored through
 * SpUtils. Scheduling is skipped when the flag is already set, and the task sets the flag when it
 * runs, even with no listener. Viewer guides form a chain: heart after 5 s, then comment 15 s
 * later, then link mic 40 s after that. One instance serves the whole process.
 */
package com.za.youth.ui.live_video.helper;

import android.os.Handler;
import android.os.Looper;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;

import com.za.youth.App;
import com.za.youth.ui.live_video.entity.LiveMessageEntity;
import com.talreren.base.util.SpUtils;

public class GuideManager {

    GuideListener listener;
    /**
     * Bound to the main Looper, so every guide task runs on the UI thread whichever thread
     * schedules it.
     */
    private Handler handler = new Handler(Looper.getMainLooper());

    private static class InstanceHolder {
        static GuideManager instance = new GuideManager();
    }

    public static GuideManager getInstance() {
        return InstanceHolder.instance;
    }

    /**
     * If the comment guide was already shown, this goes straight to the link-mic step. Otherwise
     * the comment task runs after 15 s and schedules link mic itself.
     */
    final void scheduleCommentGuide() {
        if (isGuideShown("key_live_viewer_comment_guide")) {
            scheduleLinkMicGuide();
        } else {
            postDelayed(new CommentGuideTask(this), 15000);
        }
    }

    final void scheduleLinkMicGuide() {
        if (!isGuideShown("key_live_viewer_link_mic_guide")) {
            postDelayed(new LinkMicGuideTask(this), 40000);
        }
    }

    final LiveMessageEntity newGuideMessage() {
        LiveMessageEntity instance = new LiveMessageEntity();
        // Every guide message is built with code 3.
        instance.code = 3;
        return instance;
    }

    public void release() {
        cancelPending();
        listener = null;
    }

    public void cancelPending() {
        handler.removeCallbacksAndMessages(null);
    }

    private GuideManager() {
    }

    public void scheduleAnchorLinkMicGuide() {
        if (!isGuideShown("key_live_anchor_link_mic_guide")) {
            postDelayed(new AnchorLinkMicGuideTask(this), 5000);
        }
    }

    public void scheduleGuardGuide() {
        if (!isGuideShown("key_live_vice_anchor_guard_guide")) {
            // 5 * 60 * 1000 = 300000 ms, which is five minutes.
            postDelayed(new GuardGuideTask(this), 5 * 60 * 1000);
        }
    }

    public void scheduleHeartGuide() {
        // Cancels every pending guide first, anchor and guard ones included, so the viewer chain
        // restarts from the heart step.
        cancelPending();
        if (isGuideShown("key_live_viewer_heart_guide")) {
            scheduleCommentGuide();
        } else {
            postDelayed(new HeartGuideTask(this), 5000);
        }
    }

    void ensureSpannable(LiveMessageEntity entity) {
        // Only fills in text when no spannable was set and content is non-empty. Null or empty
        // content leaves the spannable null.
        if (entity.getSpannableText() == null && !TextUtils.isEmpty(entity.content)) {
            entity.setSpannableText(new SpannableStringBuilder(entity.content));
        }
    }

    final boolean isGuideShown(String key) {
        // A key that was never stored reads as false.
        return SpUtils.getBoolean(App.getAppContext(), key, false);
    }

    public void scheduleForbiddenSpeakGuide() {
        if (!isGuideShown("key_live_anchor_forbidden_speak")) {
            postDelayed(new ForbiddenSpeakGuideTask(this), 200);
        }
    }

    private void postDelayed(Runnable command, long delayMillis) {
        handler.postDelayed(command, delayMillis);
    }

    public void setListener(GuideListener listener) {
        this.listener = listener;
    }

    public interface GuideListener {
        void onGuideMessage(LiveMessageEntity entity);
    }

    public void markGuideShown(String key) {
        SpUtils.put(App.getAppContext(), key, true);
    }
}
