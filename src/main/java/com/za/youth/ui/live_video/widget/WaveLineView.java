/*
 * Draws three gradient wave lines across the view and animates them sideways. A repeating linear
 * ValueAnimator sweeps from 0 to the view width and is given a WaveLineUpdateListener for this
 * view. onDraw builds every wave from offsetX, canvasWidth and canvasHeight. Each wave is drawn
 * twice, one width apart, so the line stays continuous while the offset moves. Measuring resets
 * the width and the animator range; attach and detach start and cancel the animator, and
 * pauseAnimation and resumeAnimation hold it in between.
 */
package com.za.youth.ui.live_video.widget;

import android.animation.ValueAnimator;
import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Shader;
import android.os.Build;
import android.util.AttributeSet;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.LinearInterpolator;

import androidx.annotation.Nullable;

public class WaveLineView extends View {

    public WaveLineView(Context context) {
        this(context, null);
    }

    /**
     * The one-argument constructor delegates here, so init runs once for either constructor.
     */
    public WaveLineView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);

        init(context);
    }

    //画笔
    private Paint paint;
    //一个绘制path
    private Path path;
    //控件宽度
    private int canvasWidth;
    //控件高度
    private int canvasHeight;
    /**
     * Drives the sweep; its range follows canvasWidth and its duration follows waveSpeed.
     */
    private ValueAnimator animator;

    //波浪高度默认60
    private int waveHeight = 60;
    //绘制起始x轴偏移
    int offsetX = 0;
    //绘制y轴高度
    private int centerY = 0;

    //波浪速度
    private int waveSpeed = 58;

    /**
     * Built lazily on the first draw from the size at that moment and then kept, so they do not
     * follow later size changes.
     */
    private LinearGradient firstGradient;
    private LinearGradient secondGradient;
    private LinearGradient thirdGradient;

    private void init(Context context) {
        paint = new Paint();
        paint.setStyle(Paint.Style.STROKE);
        paint.setAntiAlias(true);
        paint.setStrokeWidth(com.lcodecore.tkrefreshlayout.utils.DensityUtil.dp2px(context, 3));

        path = new Path();

        // Screen width is used until first measure. measureWidth later overwrites canvasWidth and
        // the animator's range with the measured width.
        canvasWidth = ((WindowManager)context.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay().getWidth();

        animator = new ValueAnimator();
        animator.setFloatValues(0, canvasWidth);
        animator.setDuration(waveSpeed * 20);
        animator.setRepeatCount(ValueAnimator.INFINITE);
        animator.setInterpolator(new LinearInterpolator());
        animator.addUpdateListener(new WaveLineUpdateListener(this));
        // Runs from construction and repeats until the view leaves the window; attaching again
        // restarts it. pauseAnimation and resumeAnimation pause it in between.
        animator.start();
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // The first attach finds the animator already started by init. Later attaches follow a
        // detach that cancelled it, so it starts again.
        if (!animator.isStarted()) {
            animator.start();
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        // Cancelling ends the infinite repeat so no updates arrive after detach.
        animator.cancel();
        super.onDetachedFromWindow();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // Replaces the size set by the super call.
        setMeasuredDimension(measureWidth(widthMeasureSpec),
                measureHeight(heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Drawn in this order, so the third wave lies on top where the lines cross.
        drawFirstWave(canvas);
        drawSecondWave(canvas);
        drawThirdWave(canvas);
    }

    @TargetApi(Build.VERSION_CODES.KITKAT)
    public void pauseAnimation() {
        //暂停动画
        if (animator != null && Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT)
            animator.pause();
    }

    @TargetApi(Build.VERSION_CODES.KITKAT)
    public void resumeAnimation() {
        //继续动画
        if (animator != null && Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT)
            animator.resume();
    }

    /**
     * 测量自定义View的宽
     */
    private int measureWidth(int measureSpec) {
        int specMode = MeasureSpec.getMode(measureSpec);    //获取测量宽的测量模式
        int specSize = MeasureSpec.getSize(measureSpec);    //获取测量宽的尺寸

        int result;
        // UNSPECIFIED falls back to 500 px. Each measure pass also resets the animator range, so
        // one sweep spans the measured width.
        if (specMode == MeasureSpec.AT_MOST || specMode == MeasureSpec.EXACTLY) {
            result = specSize;
        } else {
            result = 500;
        }
        canvasWidth = result;
        animator.setFloatValues(0, canvasWidth);

        return result;
    }

    /**
     * 测量自定义View的高
     */
    private int measureHeight(int measureSpec) {
        int specMode = MeasureSpec.getMode(measureSpec);
        int specSize = MeasureSpec.getSize(measureSpec);

        int result;
        if (specMode == MeasureSpec.AT_MOST || specMode == MeasureSpec.EXACTLY) {
            result = specSize;
        } else {
            result = 500;
        }
        canvasHeight = result;

        return result;
    }

    /**
     * 第一条波形
     */
    private void drawFirstWave(Canvas canvas) {
        paint.setShader(getFirstGradient());

        path.reset();
        // An upward arc over the first half, a downward one over the second, and the same shape
        // one width to the left. For example, with width 400 and offsetX 100, the arcs run
        // 100→300→500 and the copy −300→−100→100, so any offset from 0 to the width covers the
        // view.
        centerY = canvasHeight / 2;

        //开始绘制波形
        path.moveTo(offsetX, centerY);
        path.quadTo(offsetX + canvasWidth / 4, centerY - waveHeight, offsetX + canvasWidth / 2, centerY);
        path.moveTo(offsetX + canvasWidth / 2, centerY);
        path.quadTo(offsetX + canvasWidth / 4 * 3, centerY + waveHeight, offsetX + canvasWidth, centerY);
        path.moveTo(offsetX - canvasWidth, centerY);
        path.quadTo(offsetX + canvasWidth / 4 - canvasWidth, centerY - waveHeight, offsetX + canvasWidth / 2 - canvasWidth, centerY);
        path.moveTo(offsetX + canvasWidth / 2 - canvasWidth, centerY);
        path.quadTo(offsetX + canvasWidth / 4 * 3 - canvasWidth, centerY + waveHeight, offsetX + canvasWidth - canvasWidth, centerY);

        canvas.drawPath(path, paint);
    }

    private void drawSecondWave(Canvas canvas) {
        paint.setShader(getSecondGradient());

        path.reset();
        centerY = canvasHeight / 2;

        //开始绘制波形
        path.moveTo(offsetX - canvasWidth / 4, centerY);
        path.quadTo(offsetX, centerY - waveHeight, offsetX + canvasWidth / 4, centerY);
        path.moveTo(offsetX + canvasWidth / 4, centerY);
        path.quadTo(offsetX + canvasWidth / 2, centerY + waveHeight, offsetX + canvasWidth / 4 * 3, centerY);
        path.moveTo(offsetX + canvasWidth / 4 * 3, centerY);
        path.quadTo(offsetX + canvasWidth, centerY - waveHeight, offsetX + canvasWidth + canvasWidth / 4, centerY);
        path.moveTo(offsetX - canvasWidth - canvasWidth / 4, centerY);
        path.quadTo(offsetX + canvasWidth / 4 - canvasWidth - canvasWidth / 4, centerY - waveHeight, offsetX + canvasWidth / 2 - canvasWidth - canvasWidth / 4, centerY);
        path.moveTo(offsetX + canvasWidth / 2 - canvasWidth - canvasWidth / 4, centerY);
        path.quadTo(offsetX + canvasWidth / 4 * 3 - canvasWidth - canvasWidth / 4, centerY + waveHeight, offsetX + canvasWidth - canvasWidth - canvasWidth / 4, centerY);

        canvas.drawPath(path, paint);
    }

    private void drawThirdWave(Canvas canvas) {
        paint.setShader(getThirdGradient());

        path.reset();
        // Wave one mirrored (down first, then up) at two thirds of the height. For example, a 300
        // px view puts it at y 200 while the others are at 150.
        centerY = canvasHeight * 2 / 3;

        //开始绘制波形
        path.moveTo(offsetX, centerY);
        path.quadTo(offsetX + canvasWidth / 4, centerY + waveHeight, offsetX + canvasWidth / 2, centerY);
        path.moveTo(offsetX + canvasWidth / 2, centerY);
        path.quadTo(offsetX + canvasWidth / 4 * 3, centerY - waveHeight, offsetX + canvasWidth, centerY);
        path.moveTo(offsetX - canvasWidth, centerY);
        path.quadTo(offsetX + canvasWidth / 4 - canvasWidth, centerY + waveHeight, offsetX + canvasWidth / 2 - canvasWidth, centerY);
        path.moveTo(offsetX + canvasWidth / 2 - canvasWidth, centerY);
        path.quadTo(offsetX + canvasWidth / 4 * 3 - canvasWidth, centerY - waveHeight, offsetX + canvasWidth - canvasWidth, centerY);

        canvas.drawPath(path, paint);
    }

    private LinearGradient getFirstGradient() {
        if (firstGradient == null) {
            // Colours run along the diagonal from the top-left to the bottom-right corner and
            // clamp beyond it.
            firstGradient = new LinearGradient(0f, 0f, getWidth(), getHeight(),
                    Color.parseColor("#FF4F7B")
                    , Color.parseColor("#874CFC"), Shader.TileMode.CLAMP);
        }
        return firstGradient;
    }

    private LinearGradient getSecondGradient() {
        if (secondGradient == null) {
            secondGradient = new LinearGradient(0f, 0f, getWidth(), getHeight(),
                    Color.parseColor("#682BFF")
                    , Color.parseColor("#4FB6FF"), Shader.TileMode.CLAMP);
        }
        return secondGradient;
    }

    private LinearGradient getThirdGradient() {
        if (thirdGradient == null) {
            thirdGradient = new LinearGradient(0f, 0f, getWidth(), getHeight(),
                    Color.parseColor("#FA7E5F")
                    , Color.parseColor("#ED9A47"), Shader.TileMode.CLAMP);
        }
        return thirdGradient;
    }

    //获取波浪高度
    public int getWaveHeight() {
        return waveHeight;
    }

    //设置波浪高度
    public void setWaveHeight(int waveHeight) {
        this.waveHeight = waveHeight;
    }

    //获取速度
    public int getWaveSpeed() {
        // After setWaveSpeed this returns the stored duration, not the argument passed in.
        return waveSpeed;
    }

    //设置速度
    public void setWaveSpeed(int waveSpeed) {
        // Converts the argument into a duration of 2000 − speed × 20 ms; 50 gives 1000 ms, so
        // larger arguments mean faster waves. Arguments above 100 give a negative duration, which
        // ValueAnimator rejects with an exception.
        this.waveSpeed = 2000 - waveSpeed * 20;
        animator.setDuration(this.waveSpeed);
    }
}
