package com.za.youth.widget.red_dot;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.Gravity;

import androidx.appcompat.widget.AppCompatTextView;

/**
 * A red badge: a dot, or a count in white on red. With width equal to height (the default) it is a
 * circle; otherwise a pill as wide as its text.
 */
public class RedDotView extends AppCompatTextView {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF bounds = new RectF();
    private boolean widthHeightEqual = true;

    public RedDotView(Context context) {
        this(context, null);
    }

    public RedDotView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setColor(0xFFFF3B30);
        setTextColor(Color.WHITE);
        setGravity(Gravity.CENTER);
    }

    public void setIsWidthHeightEqual(boolean equal) {
        widthHeightEqual = equal;
        requestLayout();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        if (widthHeightEqual) {
            int size = Math.max(getMeasuredWidth(), getMeasuredHeight());
            setMeasuredDimension(size, size);
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        bounds.set(0, 0, getWidth(), getHeight());
        float radius = getHeight() / 2f;
        canvas.drawRoundRect(bounds, radius, radius, paint);
        super.onDraw(canvas);
    }
}
