/*
 * Custom view that draws a horizontal progress bar as three stacked rounded rectangles: a black
 * outline, a white track inset by 2px and a filled bar inset by 3px whose width follows
 * currentCount divided by maxCount. Call setMaxCount before setCurrentCount, because
 * setCurrentCount clamps to the current maximum and triggers the redraw, while setMaxCount alone
 * does not redraw.
 */
package com.za.youth.ui.live_video.business.anchor_welfare.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * 功能描述: 主播福利进度条
 */
public class AnchorWelfareProgressView extends View {
    //当前值
    private float currentCount;

    //总值
    private float maxCount;

    private Paint paint;

    //view宽，高
    private int viewWidth;
    private int viewHeight;

    public AnchorWelfareProgressView(Context context) {
        super(context);
    }

    public AnchorWelfareProgressView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public AnchorWelfareProgressView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }


    /**
     * 根据手机的分辨率从 dp 的单位 转成为 px(像素)
     */
    private int dpToPx(int dp) {
        float density = getContext().getResources().getDisplayMetrics().density;
        // Rounds half away from zero; at density 1.5, 3dp gives 4.5 + 0.5 = 5px.
        return (int) ((float) dp * density + (float) (dp >= 0 ? 1 : -1) * 0.5F);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        int heightMode = MeasureSpec.getMode(heightMeasureSpec);
        int widthSize = MeasureSpec.getSize(widthMeasureSpec);
        int heightSize = MeasureSpec.getSize(heightMeasureSpec);
        // An unspecified width measures as 0, so the view only shows when its parent gives it a
        // width limit.
        if (widthMode == MeasureSpec.EXACTLY || widthMode == MeasureSpec.AT_MOST) {
            viewWidth = widthSize;
        } else {
            viewWidth = 0;
        }
        // Without an exact height spec it measures 20dp; only an EXACTLY spec keeps the parent's
        // size.
        if (heightMode == MeasureSpec.UNSPECIFIED || heightMode == MeasureSpec.AT_MOST) {
            viewHeight = dpToPx(20);
        } else {
            viewHeight = heightSize;
        }
        setMeasuredDimension(viewWidth, viewHeight);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        paint = new Paint();
        paint.setAntiAlias(true);
        paint.setColor(Color.BLACK);

        //圆角的半径
        float radius = viewHeight / 2;
        RectF outRect = new RectF(0, 0, viewWidth, viewHeight);
        canvas.drawRoundRect(outRect, radius, radius, paint);

        paint.setColor(Color.parseColor("#FFFFFF"));
        RectF inRect = new RectF(2, 2, viewWidth - 2, viewHeight - 2);
        canvas.drawRoundRect(inRect, radius, radius, paint);

        //已占比例
        float progress = currentCount / maxCount;
        if (progress != 0) {
            paint.setColor(Color.parseColor("#FDBB3A"));
        } else {
            paint.setColor(Color.TRANSPARENT);
        }
        RectF processRect = new RectF(3, 3, (viewWidth - 3) * progress, viewHeight - 3);
        canvas.drawRoundRect(processRect, radius, radius, paint);
    }

    public void setCurrentCount(float currentCount) {
        // Values above the maximum are clamped, so 150 with a maximum of 100 is stored as 100;
        // while maxCount is still 0, any positive value becomes 0.
        this.currentCount = currentCount > maxCount ? maxCount : currentCount;
        invalidate();
    }

    public void setMaxCount(float maxCount) {
        this.maxCount = maxCount;
    }

    public double getMaxCount() {
        return maxCount;
    }
}
