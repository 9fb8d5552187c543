/*
 * Posts the viewer heart guide with the heart icon drawn inline, then continues the viewer guide
 * chain with the comment step.
 */
package com.za.youth.ui.live_video.helper;

import android.graphics.drawable.Drawable;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ImageSpan;

import com.za.youth.App;
import com.za.youth.R;
import com.za.youth.ui.live_video.entity.LiveMessageEntity;

/**
 * 引导点击桃心
 */
class HeartGuideTask implements Runnable {
    final GuideManager manager;

    HeartGuideTask(GuideManager guideManager) {
        manager = guideManager;
    }

    @Override
    public void run() {
        if (manager.listener != null && !manager.isGuideShown("key_live_viewer_heart_guide")) {
            LiveMessageEntity entity = manager.newGuideMessage();
            String content = "点击右边空白区域可给主播送 [icon] 哦";
            // The icon replaces the six characters of "[icon]", so startIndex + 6 ends the span
            // right after it.
            int startIndex = content.indexOf("[icon]");
            SpannableStringBuilder ssb = new SpannableStringBuilder(content);
            Drawable drawable = App.getAppContext().getResources().getDrawable(R.drawable.icon_live_msg_heart);
            // ImageSpan draws with the drawable's bounds, so they are set to its intrinsic size
            // first.
            drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
            ssb.setSpan(new ImageSpan(drawable, ImageSpan.ALIGN_BASELINE), startIndex, startIndex + 6,
                    Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
            entity.setSpannableText(ssb);
            manager.listener.onGuideMessage(entity);
        }
        // The key is marked shown even when no listener was attached, so a missed heart guide is
        // not retried. scheduleCommentGuide runs either way.
        manager.markGuideShown("key_live_viewer_heart_guide");
        manager.scheduleCommentGuide();
    }
}
