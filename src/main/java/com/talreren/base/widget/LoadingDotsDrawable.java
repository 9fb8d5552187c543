/*
 * Animatable drawable that draws 12 copies of a capsule-shaped dot path around the centre of its
 * bounds, each copy turned a further 30° and drawn with rising alpha. A ValueAnimator, listened to
 * only between start and stop, sets angle in 30° steps and invalidates, so the ring moves by whole
 * dot positions. The path is rebuilt in draw only when the bounds size changes.
 */
package com.talreren.base.widget;

import android.animation.ValueAnimator;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.drawable.Animatable;
import android.graphics.drawable.Drawable;
import android.view.animation.LinearInterpolator;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/**
 * Drawable with spinning dots rotating around a center.
 * 环绕中心点旋转的圆点Drawable
 */
public class LoadingDotsDrawable extends Drawable implements Animatable, ValueAnimator.AnimatorUpdateListener {

    /**
     * Size that dotPath was last built for. Starting at 0 means the first draw with non-empty
     * bounds builds it.
     */
    protected int boundsWidth = 0;
    protected int boundsHeight = 0;

    /**
     * Rotation in degrees; it stays a multiple of 30.
     */
    protected int angle = 0;

    protected Path dotPath = new Path();

    private Paint dotPaint = new Paint();

    /**
     * Overall alpha from setAlpha, scaled into each dot's alpha.
     */
    private int alpha = 255;

    protected ValueAnimator animator;

    public LoadingDotsDrawable() {
        dotPaint.setStyle(Paint.Style.FILL);
        dotPaint.setAntiAlias(true);
        dotPaint.setColor(0xFFAAAAAA);

        // Values run linearly from 30 to 3600 over 10 s and repeat forever, which is about one 30°
        // step every 84 ms.
        animator = ValueAnimator.ofInt(30, 3600);
        animator.setDuration(10000);
        animator.setInterpolator(new LinearInterpolator());
        animator.setRepeatCount(ValueAnimator.INFINITE);
        animator.setRepeatMode(ValueAnimator.RESTART);
    }

    @Override
    public void draw(@NonNull Canvas canvas) {
        Rect bounds = getBounds();
        int w = bounds.width();
        int h = bounds.height();

        // Dot thickness scales with width: w = 100 gives radius 5, and the minimum is 1.
        int radius = Math.max(1, w / 20);

        if (boundsWidth != w || boundsHeight != h) {
            dotPath.reset();
            // Two circles four radii apart, joined by a rectangle, form a capsule at the right
            // edge. For a 100×100 bounds with radius 5 it spans x 70–100, centred on y 50.
            dotPath.addCircle(w - radius, h / 2, radius, Path.Direction.CW);
            dotPath.addRect(w - radius * 5, h / 2 - radius, w - radius, h / 2 + radius, Path.Direction.CW);
            dotPath.addCircle(w - radius * 5, h / 2, radius, Path.Direction.CW);

            boundsWidth = w;
            boundsHeight = h;
        }

        // 逐个以各自的透明度绘制12个圆点
        canvas.save();
        // The path coordinates are relative to the bounds, so the canvas is moved to the bounds'
        // origin first.
        canvas.translate(bounds.left, bounds.top);
        // Each of the 12 copies turns another 30°, covering the full circle. Alpha grows with i in
        // steps of 17 from 68, so the dots fade around the ring.
        canvas.rotate(angle, w / 2, h / 2);
        for (int i = 0; i < 12; i++) {
            // Multiplying before dividing keeps precision: after setAlpha(128), the last dot gets
            // 15 * 17 * 128 / 255 = 128.
            dotPaint.setAlpha((i + 4) * 17 * alpha / 255);
            canvas.rotate(30, w / 2, h / 2);
            canvas.drawPath(dotPath, dotPaint);
        }
        canvas.restore();
    }

    @Override
    public void setAlpha(int alpha) {
        this.alpha = alpha;
        invalidateSelf();
    }

    @Override
    public void setColorFilter(@Nullable ColorFilter colorFilter) {
        dotPaint.setColorFilter(colorFilter);
    }

    @Override
    public int getOpacity() {
        return PixelFormat.TRANSLUCENT;
    }

    @Override
    public void start() {
        // The listener is added only when starting, and the isRunning check keeps it from being
        // added twice.
        if (!animator.isRunning()) {
            animator.addUpdateListener(this);
            animator.start();
        }
    }

    @Override
    public void stop() {
        // stop removes this drawable as a listener. A later start runs the animator again from 30.
        if (animator.isRunning()) {
            animator.removeAllListeners();
            animator.removeAllUpdateListeners();
            animator.cancel();
        }
    }

    @Override
    public boolean isRunning() {
        return animator.isRunning();
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        // Integer division snaps the value down to a multiple of 30: 95 gives 3 and angle 90.
        // Angles above 360 are just further turns.
        int value = (int) animation.getAnimatedValue() / 30;
        angle = value * 30;
        invalidateSelf();
    }
}
