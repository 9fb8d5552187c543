/*
 * Text view that always reports itself as focused and ignores focus changes. A marquee ellipsize
 * scrolls only while the view is focused, so with both callbacks emptied, focus moving to another
 * view or window does not stop the scroll.
 */
package com.za.youth.ui.live_video.business.gift.live_gift_annunciation;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;

/**
 * 跑马灯
 */
public class MarqueeText extends AppCompatTextView {

    public MarqueeText(Context context) {
        super(context);
    }

    public MarqueeText(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public MarqueeText(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public boolean isFocused() {
        return true;// 始终视为已获得焦点
    }

    /**
     * super is not called, so no focus change reaches the text view's own handling.
     */
    @Override
    @SuppressLint("MissingSuperCall")
    public void onFocusChanged(boolean focused, int direction, Rect previouslyFocusedRect) {
    }

    @Override
    public void onWindowFocusChanged(boolean hasWindowFocus) {
    }
}
