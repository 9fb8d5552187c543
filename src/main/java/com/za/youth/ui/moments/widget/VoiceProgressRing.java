/*
 * Draws a full background circle and, over it, a progress arc that starts at the top and runs
 * clockwise, each stroked with a sweep gradient, plus an optional dot at the arc's end. The
 * constructor reads colors, stroke widths, dot size, initial progress and the dot flag from the
 * VoiceProgressRing styleable. setProgress turns a 0 to 100 value into an angle and redraws. The
 * color setters drop the cached gradients so that onDraw rebuilds them.
 */
package com.za.youth.ui.moments.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.SweepGradient;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.FloatRange;
import androidx.annotation.Nullable;

import com.za.youth.R;

public class VoiceProgressRing extends View {

    //渐变圆环颜色【进度】
    private int progressColorStart;
    private int progressColorMid;
    private int progressColorEnd;

    //渐变圆环颜色【背景】
    private int bgColorStart;
    private int bgColorMid;
    private int bgColorEnd;

    //当前进度
    private float progress;

    //圆心x坐标
    private float centerX;
    //圆弧的半径
    private float radius;
    private RectF arcBounds;

    //尾部小圆点颜色
    private int dotColor;

    //进度圆环宽度
    private float ringStrokeWidth;
    //背景圆环宽度
    private float progressStrokeWidth;
    //小圆点半径
    private float dotRadius;

    private Paint backgroundPaint;
    private Paint progressPaint;
    private Paint dotPaint;

    private SweepGradient progressGradient;
    private SweepGradient backgroundGradient;

    private Matrix gradientMatrix = new Matrix();
    //完全展示进度条需要的角度
    private float sweepAngle;

    private boolean showDot;

    public VoiceProgressRing(Context context) {
        this(context, null);
    }

    public VoiceProgressRing(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public VoiceProgressRing(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.VoiceProgressRing);

        // The mid and end colors default to the start color, so setting only the start attribute
        // gives a single-color ring.
        progressColorStart = typedArray.getColor(9, Color.YELLOW);
        progressColorMid = typedArray.getColor(8, progressColorStart);
        progressColorEnd = typedArray.getColor(7, progressColorStart);

        bgColorStart = typedArray.getColor(2, Color.LTGRAY);
        bgColorMid = typedArray.getColor(2, bgColorStart);
        bgColorEnd = typedArray.getColor(2, bgColorStart);

        dotColor = typedArray.getColor(4, progressColorMid);

        // sweepAngle is computed in setProgress, which also applies the progress value from XML.
        setProgress(typedArray.getInt(6, 0));

        // The defaults 2, 1 and 2.5 are used as raw pixels, because getDimension returns its
        // default value unconverted.
        ringStrokeWidth = typedArray.getDimension(10, 2);
        progressStrokeWidth = typedArray.getDimension(3, 1);
        dotRadius = typedArray.getDimension(5, 2.5f);

        showDot = typedArray.getBoolean(11, true);

        typedArray.recycle();
        initPaints();
    }

    private void initPaints() {
        backgroundPaint = new Paint();
        backgroundPaint.setAntiAlias(true);
        backgroundPaint.setStyle(Paint.Style.STROKE);
        // The background ring is stroked with progressStrokeWidth and the progress arc with
        // ringStrokeWidth.
        backgroundPaint.setStrokeWidth(progressStrokeWidth);

        progressPaint = new Paint();
        progressPaint.setAntiAlias(true);
        progressPaint.setStyle(Paint.Style.STROKE);
        progressPaint.setStrokeWidth(ringStrokeWidth);

        dotPaint = new Paint();
        dotPaint.setAntiAlias(true);
        dotPaint.setStyle(Paint.Style.FILL);
        // With FILL style, the dot's size comes from the radius passed to drawCircle, not from
        // this stroke width.
        dotPaint.setStrokeWidth(dotRadius);
        dotPaint.setColor(dotColor);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        // 圆心位置x坐标，使得圆居中显示
        centerX = getWidth() / 2f;

        // 半径
        radius = centerX - progressStrokeWidth / 2;

        // The radius ends up 1.5 × progressStrokeWidth inside half the width. Example: width 100
        // and progressStrokeWidth 2 give centerX 50 and radius 50 − 1 − 2 = 47. centerX also
        // serves as the y of the center.
        radius = radius - progressStrokeWidth;

        // The background is drawn first so that the progress arc is painted over it.
        drawBackgroundRing(canvas);
        drawProgressArc(canvas);
    }

    /**
     * 绘制圆弧进度
     */
    private void drawProgressArc(Canvas canvas) {
        // Bounds are allocated on the first draw and updated on every draw to follow the width.
        if (arcBounds == null) {
            arcBounds = new RectF();
        }
        arcBounds.set(centerX - radius, centerX - radius, centerX + radius, centerX + radius);

        int[] progressColors = new int[]{progressColorStart, progressColorMid, progressColorEnd};
        // The gradient is built once, centred on the centerX of that draw, and then reused; the
        // color setters null it to force a rebuild.
        if (progressGradient == null) {
            progressGradient = new SweepGradient(centerX, centerX, progressColors, null);
        }

        // A SweepGradient starts at the 3 o'clock direction, so rotating it −90° about the center
        // moves the start color to the top, where the arc begins.
        gradientMatrix.setRotate(-90, centerX, centerX);
        progressGradient.setLocalMatrix(gradientMatrix);

        for (int i = 0; i <= sweepAngle; i++) {
            progressPaint.setShader(progressGradient);
        }

        // An angle of −90 is 12 o'clock, and a positive sweep runs clockwise. Example: progress 25
        // gives sweepAngle 90, an arc from the top to 3 o'clock.
        canvas.drawArc(arcBounds, -90, sweepAngle, false, progressPaint);

        // The dot is hidden at 0 and at 100. It is placed by moving the origin to the center,
        // turning to the arc's end and stepping out by radius. Example: progress 50 rotates by
        // 90°, which puts the dot at the bottom.
        if (progress > 0 && progress < 100 && showDot) {
            canvas.save();
            canvas.translate(centerX, centerX);
            canvas.rotate(-90 + sweepAngle);
            canvas.translate(radius, 0);
            canvas.drawCircle(0, 0, dotRadius, dotPaint);
            canvas.restore();
        }
    }

    private void drawBackgroundRing(Canvas canvas) {
        int[] bgColors = new int[]{bgColorStart, bgColorMid, bgColorEnd};
        if (backgroundGradient == null) {
            backgroundGradient = new SweepGradient(centerX, centerX, bgColors, null);
        }

        gradientMatrix.setRotate(-90, centerX, centerX);
        backgroundGradient.setLocalMatrix(gradientMatrix);
        backgroundPaint.setShader(backgroundGradient);
        canvas.drawCircle(centerX, centerX, radius, backgroundPaint);
    }

    /**
     * Example: 25 gives 90°, while 150 is clamped to progress 100 and 360°. Only values above 100
     * are clamped; anything else is used as given.
     */
    public void setProgress(@FloatRange(from = 0, to = 100) float progress) {
        if (progress > 100) {
            this.progress = 100f;
            sweepAngle = 360f;
        } else {
            this.progress = progress;
            sweepAngle = progress * 360 / 100;
        }
        invalidate();
    }

    public float getProgress() {
        return progress;
    }

    public void setBgColor(int color) {
        setBackgroundColors(color, color, color);
    }

    public void setProgressColor(int color) {
        setProgressColors(color, color, color);
    }

    public void setProgressColors(int start, int mid, int end) {
        this.progressColorStart = start;
        this.progressColorMid = mid;
        this.progressColorEnd = end;
        // Clearing the gradient makes the next onDraw build a new SweepGradient from these colors.
        this.progressGradient = null;
        invalidate();
    }

    public void setBackgroundColors(int start, int mid, int end) {
        this.bgColorStart = start;
        this.bgColorMid = mid;
        this.bgColorEnd = end;
        this.backgroundGradient = null;
        invalidate();
    }
}
