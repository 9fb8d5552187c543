/*
 * Shows a non-negative integer as a row of digit cells that animate toward new values.
 * setValueAnimated resizes the cell list, gives each cell its character, then replaces the running
 * AnimationThread. That thread steps unfinished cells every 10 ms and posts redraws until they
 * finish, while onDraw has each cell paint itself.
 */
package com.za.youth.ui.live_video_conn.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.View;

import com.za.youth.R;
import com.talreren.base.utils.DensityUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * 数字滚动动画控件
 */

public class RollingNumberView extends View {
    private Paint textPaint;

    /**
     * Most significant digit is at index 0. The list is copy-on-write so the animation thread can
     * iterate while the UI thread adds or removes cells without a ConcurrentModificationException.
     */
    private List<RollingDigit> digits;
    private AnimationThread animator;

    private int strokeWidth;
    private float extraPadding;

    private float rollOffset;
    private float baselineOffset;

    private float digitWidth;
    private float digitHeight;

    /**
     * -1 means no value is shown yet, and setValueAnimated then counts zero existing digits.
     */
    private int currentValue = -1;

    public RollingNumberView(Context context) {
        this(context, null);
    }

    public RollingNumberView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RollingNumberView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.RollingNumberView);
        int defaultTextSize = DensityUtils.dp2px(context, 8.0F);
        // Styleable indices 0 to 3 are read in order, with defaults of 8dp text, black, 1px stroke
        // and no extra padding.
        int textSize = typedArray.getDimensionPixelSize(0, defaultTextSize);
        int textColor = typedArray.getColor(1, Color.BLACK);
        strokeWidth = typedArray.getDimensionPixelSize(2, 1);
        extraPadding = typedArray.getDimensionPixelSize(3, 0);
        typedArray.recycle();

        textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        textPaint.setColor(textColor);
        textPaint.setTextSize(textSize);
        textPaint.setTypeface(Typeface.MONOSPACE);

        float width0 = textPaint.measureText("0");
        float width00 = textPaint.measureText("00");
        // This equals width("00") minus width("0"), the advance per added digit including spacing;
        // e.g. 10px and 21px give 10 + (21 - 20) = 11.
        digitWidth = width0 + (width00 - 2 * width0);

        Paint.FontMetrics metrics = textPaint.getFontMetrics();
        digitHeight = metrics.bottom - metrics.top;

        // Top is negative, so using -top as the baseline puts the text's top edge at y = 0.
        baselineOffset = -metrics.top;
        digits = new CopyOnWriteArrayList<>();
    }

    public void setTextColor(int color) {
        textPaint.setColor(color);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Size is forced EXACTLY, ignoring the parent's spec; e.g. three 11px cells give
        // round(33.5) = 34px plus horizontal padding.
        int widthSize = Math.round(digitWidth * digits.size() + 0.5f) + getPaddingLeft() + getPaddingRight();
        int heightSize = (int) (digitHeight + extraPadding + getPaddingTop() + getPaddingBottom());
        super.onMeasure(MeasureSpec.makeMeasureSpec(widthSize, MeasureSpec.EXACTLY),
                MeasureSpec.makeMeasureSpec(heightSize, MeasureSpec.EXACTLY));
        // This is the vertical slack left beyond one digit, and it is handed to each newly created
        // RollingDigit.
        rollOffset = getMeasuredHeight() - digitHeight;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        for (RollingDigit digit : digits) {
            digit.draw(canvas, textPaint, digitWidth, baselineOffset);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        stopAnimation();
        if (digits != null) {
            digits.clear();
        }
        // Resetting this makes the next setValue rebuild every cell from an empty list.
        currentValue = -1;
    }

    /**
     * 设置值，会触发动画
     */
    public void setValue(int newValue) {
        setValueAnimated(newValue, true);
    }

    /**
     * 设置值，是否执行动画
     */
    public void setValueAnimated(int newValue, boolean shouldAnimate) {
        // Negative values and repeats return early, so repeating a value never restarts the
        // animation.
        if (newValue < 0 || newValue == currentValue) {
            return;
        }

        String text = String.valueOf(newValue);
        int newLength = text.length();
        int oldLength = currentValue >= 0 ? String.valueOf(currentValue).length() : 0;
        currentValue = newValue;

        // Extra digits appear on the left, so cells are inserted at the front; e.g. 99 to 100
        // inserts one cell, then positions 0 to 2 are reassigned, and the new width needs
        // requestLayout.
        if (newLength > oldLength) {
            for (int i = oldLength; i < newLength; i++) {
                RollingDigit digit = new RollingDigit(rollOffset, digitHeight, strokeWidth);
                digits.add(0, digit);
            }
            updateDigits(text, shouldAnimate);
            stopAnimation();
            requestLayout();
            startAnimation();
        } else if (newLength == oldLength) {
            updateDigits(text, shouldAnimate);
            stopAnimation();
            startAnimation();
        } else {
            // Shrinking drops leading cells; e.g. 100 to 99 removes one and keeps the two
            // rightmost.
            int toRemove = digits.size() - newLength;
            for (int i = 0; i < toRemove; i++) {
                digits.remove(0);
            }
            updateDigits(text, shouldAnimate);
            stopAnimation();
            requestLayout();
            startAnimation();
        }
    }

    private void updateDigits(String text, boolean animated) {
        int length = text.length();
        boolean isSameAsPrev = false;
        for (int i = 0; i < length; i++) {
            if (i < digits.size()) {
                RollingDigit digit = digits.get(i);
                digit.setPosition(i);

                int digitValue = text.charAt(i) - '0';
                // The third argument is true only when animating and the cell to the left reported
                // hasChanged().
                digit.setDigit(digitValue, animated, animated && isSameAsPrev);
                isSameAsPrev = digit.hasChanged();
            }
        }
    }

    private void stopAnimation() {
        if (animator != null && animator.getState() != Thread.State.TERMINATED) {
            // This only sets a flag and does not join, so the old thread may step cells once more
            // before its loop check.
            animator.requestStop();
            animator = null;
        }
    }

    private void startAnimation() {
        animator = new AnimationThread();
        animator.start();
    }

    private class AnimationThread extends Thread {
        private volatile boolean stopped = false;

        public AnimationThread() {}

        @Override
        public void run() {
            try {
                boolean finished = false;
                while (!stopped && !finished) {
                    boolean hasRunningAnim = false;
                    for (RollingDigit d : digits) {
                        if (!d.isFinished()) {
                            if (!hasRunningAnim) {
                                hasRunningAnim = true;
                            }
                            d.step();
                        }
                    }
                    // The pass that finds no unfinished cell still posts an invalidate, so the
                    // final frame is drawn; postInvalidate is used because this runs off the UI
                    // thread.
                    finished = !hasRunningAnim;
                    postInvalidate();
                    sleep(10);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        public void requestStop() {
            stopped = true;
        }
    }

}
