/*
 * Draws a filled circle behind its text and forces the view into a square whose side is the
 * smaller measured dimension. onMeasure sets the radius that onDraw uses, and setBgColor changes
 * the fill color and redraws.
 */
package com.za.youth.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;

/**
 * 圆形的特定样式textview
 */
public class CircleTextView extends AppCompatTextView {
    private int bgColor = Color.WHITE;
    private Paint paint = new Paint();
    private int radius;

    public CircleTextView(@NonNull Context context) {
        this(context, null);
    }

    public CircleTextView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CircleTextView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        paint.setAntiAlias(true);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        paint.setColor(bgColor);
        // The circle is drawn before super.onDraw so the text lands on top; centring it at
        // (radius, radius) fits it inside the square.
        canvas.drawCircle(radius, radius, radius, paint);
        super.onDraw(canvas);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int w = getMeasuredWidth();
        int h = getMeasuredHeight();
        // For example, a measured size of 120×80 px becomes 80×80 with a radius of 40.
        int length = Math.min(w, h);
        radius = length / 2;
        setMeasuredDimension(length, length);
    }

    public void setBgColor(int bgColor) {
        this.bgColor = bgColor;
        invalidate();
    }
}
