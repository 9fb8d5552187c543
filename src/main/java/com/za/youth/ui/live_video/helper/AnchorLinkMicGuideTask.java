/*
 * Posts the anchor's one-time guide about managing link mic, with an icon drawn inline over a
 * placeholder in the text. It runs after a delay set by GuideManager and does not schedule any
 * further guide.
 */
package com.za.youth.ui.live_video.helper;

import android.graphics.drawable.Drawable;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ImageSpan;

import com.za.youth.App;
import com.za.youth.R;
import com.za.youth.ui.live_video.entity.LiveMessageEntity;

class AnchorLinkMicGuideTask implements Runnable {
    final GuideManager manager;

    AnchorLinkMicGuideTask(GuideManager guideManager) {
        manager = guideManager;
    }

    @Override
    public void run() {
        if (manager.listener != null && !manager.isGuideShown("key_live_anchor_link_mic_guide")) {
            LiveMessageEntity entity = manager.newGuideMessage();
            String content = "点击下方 [icon] ，可管理当前连麦情况~";
            // The icon covers the six characters of "[icon]", so startIndex + 6 ends the span
            // right after the placeholder.
            int startIndex = content.indexOf("[icon]");
            SpannableStringBuilder ssb = new SpannableStringBuilder(content);
            Drawable drawable = App.getAppContext().getResources().getDrawable(R.drawable.icon_live_guide_chat_lined);
            // ImageSpan draws with the drawable's bounds, so they are set to its intrinsic size
            // before the span is attached.
            drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
            ssb.setSpan(new ImageSpan(drawable, ImageSpan.ALIGN_BASELINE), startIndex, startIndex + 6,
                    Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
            entity.setSpannableText(ssb);
            manager.listener.onGuideMessage(entity);
        }
        // The key is marked shown even when no listener was attached, so a guide missed this way
        // is not retried.
        manager.markGuideShown("key_live_anchor_link_mic_guide");
    }
}
