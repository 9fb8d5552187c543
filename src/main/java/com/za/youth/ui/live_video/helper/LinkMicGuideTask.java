/*
 * Posts the viewer link-mic guide: a sentence followed by an action phrase in a highlight color
 * with an underline. The message is flagged with a click type, and it is the last step of the
 * viewer chain.
 */
package com.za.youth.ui.live_video.helper;

import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.text.style.UnderlineSpan;

import com.za.youth.ui.live_video.entity.LiveMessageEntity;

class LinkMicGuideTask implements Runnable {
    final GuideManager manager;

    LinkMicGuideTask(GuideManager guideManager) {
        manager = guideManager;
    }

    @Override
    public void run() {
        if (manager.listener != null && !manager.isGuideShown("key_live_viewer_link_mic_guide")) {
            String key = "申请连麦";
            String summary = "上麦和主播聊天，TA对你更有好感~" + key;
            // startIndex points at the appended key, so both spans cover exactly its four
            // characters at the end of the text.
            int startIndex = summary.indexOf(key);
            LiveMessageEntity entity = manager.newGuideMessage();
            SpannableStringBuilder ssb = new SpannableStringBuilder(summary);
            // Uses the entity's default extraColor, because nothing sets it before this line.
            ForegroundColorSpan foregroundSpan = new ForegroundColorSpan(entity.extraColor);
            UnderlineSpan underlineSpan = new UnderlineSpan();
            // Among the tasks here, only this guide sets clickType, and it sets it to 1.
            entity.clickType = 1;
            ssb.setSpan(foregroundSpan, startIndex, startIndex + key.length(),
                    Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
            ssb.setSpan(underlineSpan, startIndex, startIndex + key.length(),
                    Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
            entity.setSpannableText(ssb);
            manager.listener.onGuideMessage(entity);
        }
        // The key is marked shown whether or not the message was posted.
        manager.markGuideShown("key_live_viewer_link_mic_guide");
    }
}
