/*
 * ImageSpan whose getSize fits the line metrics around an icon capped at 16 dp. Its draw centers
 * the drawable in the smaller of line height and font height. The creating Context is held weakly
 * and used only to convert that cap to pixels, falling back to the application context.
 */
package com.za.youth.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.text.style.ImageSpan;

import com.za.youth.App;
import com.talreren.base.util.DimensionUtils;

import java.lang.ref.WeakReference;

public class ScalableImageSpan extends ImageSpan {

    private WeakReference<Context> contextRef;

    /**
     * A constructor.
     *
     * @param context The context for drawable resource loading.
     * @param resourceId The resource identifier to be loaded.
     */
    public ScalableImageSpan(Context context, int resourceId) {
        super(context, resourceId);
        contextRef = new WeakReference<>(context);
    }

    public ScalableImageSpan(Context context, Bitmap b) {
        super(context, b);
        contextRef = new WeakReference<>(context);
    }

    @Override
    public void draw(Canvas canvas, CharSequence text, int start, int end,
                     float x, int top, int y, int bottom, Paint paint) {
        Drawable b = getDrawable();
        canvas.save();

        // Example: line top 0, bottom 60, ascent -40 and descent 10 give min(60, 50) = 50. A 30 px
        // drawable then gets a (50 - 30) / 2 = 10 px offset from the line top.
        Paint.FontMetricsInt fm = paint.getFontMetricsInt();
        // 在行高与字体高度中较小者内垂直居中
        int transY = (Math.min(bottom - top, fm.descent - fm.ascent) - b.getBounds().height()) / 2;
        // 绘制时位移到指定位置
        canvas.translate(x, transY + top);
        b.draw(canvas);
        canvas.restore();
    }

    @Override
    public int getSize(Paint paint, CharSequence text, int start, int end, Paint.FontMetricsInt fm) {
        Drawable d = getDrawable();
        Rect rect = d.getBounds();

        // fm is null when only the width is asked for. Otherwise the line gets a box of icon
        // height, raised by a quarter of the font height. Example: font top -45 and bottom 12 give
        // 57; a 48 px cap and 60 px bounds give 48. So descent is 24 - 14 = 10 and ascent is -(24
        // + 14) = -38.
        if (fm != null) {
            Paint.FontMetricsInt fmPaint = paint.getFontMetricsInt();
            int fontHeight = fmPaint.bottom - fmPaint.top;
            int iconSize = Math.min(getIconSize(), rect.bottom - rect.top);
            int fmBottom = iconSize / 2 - fontHeight / 4;
            int fmTop = -(iconSize / 2 + fontHeight / 4);

            fm.ascent = fmTop;
            fm.top = fmTop;
            fm.bottom = fmBottom;
            fm.descent = fmBottom;
        }
        // The width is the bounds' right edge, which equals the drawable width when its left is 0.
        return rect.right;
    }

    private Context resolveContext(){
        if (contextRef != null && contextRef.get()!= null){
            return contextRef.get();
        }

        return App.getAppContext();
    }

    private int getIconSize(){
        return DimensionUtils.dpToPx(resolveContext(), 16F);
    }

}
