/*
 * Text view that paints a rounded-rectangle background in a settable color behind its text. The
 * color and corner radius come from XML attributes, defaulting to transparent and 6dp;
 * setCurrentBgColor changes the color and triggers a redraw.
 */
package com.za.youth.ui.live.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import androidx.appcompat.widget.AppCompatTextView;
import android.util.AttributeSet;

import com.za.youth.R;
import com.talreren.base.utils.DensityUtils;

public class TagColorTextView extends AppCompatTextView{

    private int currentBgColor;
    private Paint bgPaint;
    private RectF bgRect;
    private float cornerRadius;

    public TagColorTextView(Context context) {
        this(context, null);
    }

    public TagColorTextView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TagColorTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.TagColorTextView);
        currentBgColor = typedArray.getColor(R.styleable.TagColorTextView_currentBgColor, getResources().getColor(R.color.transparent));
        // The radius is read as whole pixels; with no attribute it is 6dp converted to pixels.
        cornerRadius = typedArray.getDimensionPixelSize(R.styleable.TagColorTextView_cornerRadius, DensityUtils.dp2px(context,6));
        typedArray.recycle();

        bgPaint = new Paint();
        bgPaint.setAntiAlias(true);
        bgRect = new RectF();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // The rectangle is reset to the full view bounds on every draw, so it follows size
        // changes. It is drawn before super.onDraw so the text sits on top.
        bgRect.set(0, 0, getWidth(), getHeight());
        bgPaint.setColor(currentBgColor);
        canvas.drawRoundRect(bgRect, cornerRadius, cornerRadius, bgPaint);
        super.onDraw(canvas);
    }

    public void setCurrentBgColor(int color){
        this.currentBgColor = color;
        invalidate();
    }
}
