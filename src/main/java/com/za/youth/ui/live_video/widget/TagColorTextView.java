/*
 * TextView that paints a filled rounded rectangle the size of the view behind its text. Its color
 * and corner radius come from XML attributes, and the color can be changed at runtime.
 */
package com.za.youth.ui.live_video.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;

import com.za.youth.R;
import com.talreren.base.util.DimensionUtils;

/**
 * Description:以某背景色绘制圆角背景的TextView
 */

public class TagColorTextView extends AppCompatTextView {
    private int bgColor;
    private float radius;
    private Paint paint;
    private RectF rect;

    public TagColorTextView(Context context) {
        this(context, null);
    }

    public TagColorTextView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TagColorTextView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.TagColorTextView);
        // Attribute 0 gives the fill color, transparent by default. Attribute 1 gives the corner
        // radius in pixels, 6dp by default.
        bgColor = typedArray.getColor(0, getResources().getColor(R.color.transparent));
        radius = typedArray.getDimensionPixelSize(1, DimensionUtils.dpToPx(context, 6));
        typedArray.recycle();
        paint = new Paint();
        paint.setAntiAlias(true);
        rect = new RectF();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // The rectangle is drawn before super.onDraw so the text lands on top. It covers the whole
        // view, padding included.
        rect.set(0, 0, getWidth(), getHeight());
        paint.setColor(bgColor);
        canvas.drawRoundRect(rect, radius, radius, paint);
        super.onDraw(canvas);
    }

    public void setCurrentBgColor(int bgColor) {
        this.bgColor = bgColor;
        // invalidate makes the new color show on the next draw.
        invalidate();
    }
}
