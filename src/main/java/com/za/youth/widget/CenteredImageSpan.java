/*
 * ImageSpan that draws its drawable centered on the middle of the text's ascent-to-descent band
 * instead of on the baseline. Only drawing changes; the width and line metrics still come from
 * ImageSpan.
 */
package com.za.youth.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.text.style.ImageSpan;

import androidx.annotation.NonNull;

/**
 * 文本中icon居中span
 */

public class CenteredImageSpan extends ImageSpan {
    /**
     * A constructor.
     *
     * @param context The context for drawable resource loading.
     * @param resourceId The resource identifier to be loaded.
     */
    public CenteredImageSpan(Context context, int resourceId) {
        super(context, resourceId);
    }

    @Override public void draw(@NonNull final Canvas canvas,
                               final CharSequence text,
                               final int start,
                               final int end,
                               final float x,
                               final int top,
                               final int y,
                               final int bottom,
                               @NonNull final Paint paint) {
        Drawable b = getDrawable();
        Paint.FontMetricsInt fm = paint.getFontMetricsInt();
        // The offset is the midpoint of the ascent and descent lines minus half the bounds bottom,
        // which is the height when the top is 0. Example: baseline y 100, ascent -40 and descent
        // 10 give (110 + 60) / 2 = 85. A bounds bottom of 30 then moves the top to 70, so the icon
        // spans 70 to 100 and is centered at 85.
        int transY = (y + fm.descent + y + fm.ascent) / 2 - b.getBounds().bottom / 2;
        canvas.save();
        canvas.translate(x, transY);
        b.draw(canvas);
        canvas.restore();
    }
}
