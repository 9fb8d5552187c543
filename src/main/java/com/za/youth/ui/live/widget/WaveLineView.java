/*
 * Draws three gradient-stroked wave lines that scroll sideways in an endless loop. An infinitely
 * repeating, linear ValueAnimator started at construction sweeps offsetX from 0 to the view width.
 * Each update stores the offset and invalidates, so onDraw redraws all three waves at the new
 * shift with one shared Paint and Path. Measuring fixes width and height and resets the animator's
 * range to the width. Attaching restarts the animator if it is not running, and detaching cancels
 * it.
 */
package com.za.youth.ui.live.widget;

import android.animation.ValueAnimator;
import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.LinearInterpolator;

import com.lcodecore.tkrefreshlayout.utils.DensityUtil;

public class WaveLineView extends View {
    private Paint paint;
    private Path path;

    /**
     * Size in pixels, read by every wave drawer; width also sets the end of the animator's sweep.
     */
    private int height, width;

    /**
     * Offset of each curve's control point from the baseline in pixels. A quadratic curve reaches
     * only half of it, so 60 gives humps 30 px high.
     */
    private int waveHeight = 60;
    /**
     * Current horizontal shift, written only by the animator listener and truncated to whole
     * pixels.
     */
    private int offsetX = 0;
    private int baseline = 0;
    /**
     * Before any setWaveSpeed call this is a factor, and 58 gives a 20 * 58 = 1160 ms loop.
     * Afterwards it holds the duration in milliseconds.
     */
    private int waveSpeed = 58;

    private ValueAnimator animator;

    public WaveLineView(Context context) {
        super(context);
        initialize(context);
    }

    public WaveLineView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initialize(context);
    }

    private void initialize(Context context) {
        paint = new Paint();
        paint.setStyle(Paint.Style.STROKE);
        paint.setAntiAlias(true);
        paint.setStrokeWidth(DensityUtil.dp2px(context, 3.0F));

        path = new Path();
        WindowManager manager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        width = manager.getDefaultDisplay().getWidth();

        animator = new ValueAnimator();
        // The sweep range starts here from the display width. Measuring updates it to the
        // measured width.
        animator.setFloatValues(0, width);
        animator.setDuration(20 * waveSpeed);
        // The view animates from construction on until it is paused or detached from the window.
        animator.setRepeatCount(ValueAnimator.INFINITE);
        animator.setInterpolator(new LinearInterpolator());
        // Each frame stores the sweep position and requests a redraw, which is what drives the
        // scrolling.
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {

            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                float value = (float) animation.getAnimatedValue();
                offsetX = (int) value;
                invalidate();
            }
        });
        animator.start();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        // Replaces the size chosen by super.onMeasure; the two helpers also update width, height
        // and the sweep range.
        setMeasuredDimension(measureWidth(widthMeasureSpec), measureHeight(heightMeasureSpec));
    }

    /**
     * Built lazily on first draw from the size at that moment and never rebuilt, so a later resize
     * keeps the old gradient span.
     */
    private LinearGradient firstGradient;
    private LinearGradient secondGradient;
    private LinearGradient thirdGradient;

    /**
     * AT_MOST and EXACTLY both take the offered size, and only UNSPECIFIED falls back to 500. With
     * EXACTLY 1080 the offset sweeps 0..1080, so one loop shifts each wave by exactly one period.
     */
    private int measureWidth(int widthMeasureSpec) {
        int defaultWidth = 500;
        int mode = MeasureSpec.getMode(widthMeasureSpec);
        int size = MeasureSpec.getSize(widthMeasureSpec);
        if (mode == MeasureSpec.AT_MOST) {
            defaultWidth = size;
        } else if (mode == MeasureSpec.EXACTLY) {
            defaultWidth = size;
        }
        width = defaultWidth;
        animator.setFloatValues(0, width);
        return defaultWidth;
    }

    /**
     * 第一条波纹颜色
     */
    private LinearGradient getFirstGradient() {
        if (firstGradient == null) {
            // Runs diagonally from the top-left to the bottom-right corner, and CLAMP keeps the
            // end colors beyond it.
            firstGradient = new LinearGradient(0, 0, getWidth(), getHeight(),
                    Color.parseColor("#FF4F7B"), Color.parseColor("#874CFC"), Shader.TileMode.CLAMP);
        }
        return firstGradient;
    }

    /**
     * 暂停视图动画
     */
    @TargetApi(19)
    public void pauseAnimation() {
        if (animator != null) {
            animator.pause();
        }
    }

    /**
     * 重启视图动画
     */
    @TargetApi(19)
    public void resumeAnimation() {
        if (animator != null) {
            animator.resume();
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // isStarted stays true while paused, so a paused animator is not restarted here. After the
        // cancel on detach it is false, and the sweep starts again from 0.
        if (!animator.isStarted()) {
            animator.start();
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        // Stops the frame callbacks, so the listener no longer invalidates a view that is off the
        // window.
        animator.cancel();
        super.onDetachedFromWindow();
    }

    /**
     * 第二条波纹的颜色
     */
    private LinearGradient getSecondGradient() {
        if (secondGradient == null) {
            secondGradient = new LinearGradient(0, 0, getWidth(), getHeight(),
                    Color.parseColor("#682BFF"), Color.parseColor("#4FB6FF"), Shader.TileMode.CLAMP);
        }
        return secondGradient;
    }

    /**
     * 第三条波纹的颜色
     */
    private LinearGradient getThirdGradient() {
        if (thirdGradient == null) {
            thirdGradient = new LinearGradient(0, 0, getWidth(), getHeight(),
                    Color.parseColor("#FA7E5F"), Color.parseColor("#ED9A47"), Shader.TileMode.CLAMP);
        }
        return thirdGradient;
    }

    private int measureHeight(int heightMeasureSpec) {
        int defaultHeight = 500;
        int mode = MeasureSpec.getMode(heightMeasureSpec);
        int size = MeasureSpec.getSize(heightMeasureSpec);
        if (mode == MeasureSpec.AT_MOST) {
            defaultHeight = size;
        } else if (mode == MeasureSpec.EXACTLY) {
            defaultHeight = size;
        }
        height = defaultHeight;
        return defaultHeight;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Later waves paint over earlier ones. Each drawer sets its own shader and resets the
        // shared path first.
        drawFirstWave(canvas);
        drawSecondWave(canvas);
        drawThirdWave(canvas);
    }

    /**
     * Same baseline as the first wave but shifted a quarter period left: its upward hump spans
     * offsetX - width/4 to offsetX + width/4. The main part runs to offsetX + 5*width/4, and the
     * copy covers offsetX - 5*width/4 to offsetX - width/4.
     */
    private void drawSecondWave(Canvas canvas) {
        paint.setShader(getSecondGradient());
        path.reset();
        baseline = height / 2;
        path.moveTo(offsetX - width / 4, baseline);
        path.quadTo(offsetX, baseline - waveHeight, width / 4 + offsetX, baseline);
        path.moveTo(width / 4 + offsetX, baseline);
        path.quadTo(width / 2 + offsetX, baseline + waveHeight, width / 4 * 3 + offsetX, baseline);
        path.moveTo(width / 4 * 3 + offsetX, baseline);
        path.quadTo(width + offsetX, baseline - waveHeight, width + width / 4 + offsetX, baseline);

        path.moveTo(offsetX - width - width / 4, baseline);
        path.quadTo(width / 4 + offsetX - width - width / 4, baseline - waveHeight, width / 2 + offsetX - width - width / 4, baseline);
        path.moveTo(width / 2 + offsetX - width - width / 4, baseline);
        path.quadTo(width / 4 * 3 + offsetX - width - width / 4, baseline + waveHeight, width + offsetX - width - width / 4, baseline);
        canvas.drawPath(path, paint);
    }

    /**
     * Mirror of the first wave on a lower baseline, opening with a downward hump. Multiplying
     * before dividing gives 333 for height 500 rather than 332.
     */
    private void drawThirdWave(Canvas canvas) {
        paint.setShader(getThirdGradient());
        path.reset();
        baseline = height * 2 / 3;
        path.moveTo(offsetX, baseline);
        path.quadTo(width / 4 + offsetX, baseline + waveHeight, width / 2 + offsetX, baseline);
        path.moveTo(width / 2 + offsetX, baseline);
        path.quadTo(width / 4 * 3 + offsetX, baseline - waveHeight, width + offsetX, baseline);

        path.moveTo(offsetX - width, baseline);
        path.quadTo(width / 4 + offsetX - width, baseline + waveHeight, width / 2 + offsetX - width, baseline);
        path.moveTo(width / 2 + offsetX - width, baseline);
        path.quadTo(width / 4 * 3 + offsetX - width, baseline - waveHeight, width + offsetX - width, baseline);
        canvas.drawPath(path, paint);
    }

    private void drawFirstWave(Canvas canvas) {
        paint.setShader(getFirstGradient());
        path.reset();
        baseline = height / 2;
        // One period spans the full width, with an upward hump over the first half and a downward
        // one over the second. Each moveTo lands on the previous end point, so the stroke looks
        // continuous.
        path.moveTo(offsetX, baseline);
        path.quadTo(width / 4 + offsetX, baseline - waveHeight, width / 2 + offsetX, baseline);
        path.moveTo(width / 2 + offsetX, baseline);
        path.quadTo(width / 4 * 3 + offsetX, baseline + waveHeight, width + offsetX, baseline);

        // A copy one width to the left fills the gap the shift opens. With width 1000 and offsetX
        // 300, the wave covers 300..1300 and the copy -700..300. At offsetX 1000 the copy matches
        // offset 0, so the loop has no jump.
        path.moveTo(offsetX - width, baseline);
        path.quadTo(width / 4 + offsetX - width, baseline - waveHeight, width / 2 + offsetX - width, baseline);
        path.moveTo(width / 2 + offsetX - width, baseline);
        path.quadTo(width / 4 * 3 + offsetX - width, baseline + waveHeight, width + offsetX - width, baseline);
        canvas.drawPath(path, paint);
    }

    public void setWaveHeight(int waveHeight) {
        // No invalidate here, so the new height shows on the next animator frame, or not at all
        // while paused.
        this.waveHeight = waveHeight;
    }

    public int getWaveHeight() {
        return waveHeight;
    }

    public void setWaveSpeed(int carrierInun) {
        // A larger input gives a shorter loop and faster waves: 50 gives 2000 - 1000 = 1000 ms.
        // Inputs above 100 give a negative duration, which ValueAnimator.setDuration rejects with
        // IllegalArgumentException.
        this.waveSpeed = 2000 - 20 * carrierInun;
        this.animator.setDuration(waveSpeed);
    }

    public int getWaveSpeed() {
        return waveSpeed;
    }
}
