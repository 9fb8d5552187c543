/*
 * A FrameLayout that rounds its corners after its children draw. In each corner it paints a shape
 * bounded by the corner square and a quarter-circle arc, using DST_OUT so those pixels are
 * cleared. The hardware layer gives the view its own offscreen buffer, so the clearing removes
 * only this view's pixels and what lies behind shows through. All four radii start at 10dp in
 * pixels. setCornerRadius sets all four together, and a radius of 0 or less leaves that corner
 * square.
 */
package com.za.youth.widget.autosrcoll_banner_listview;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.Nullable;

import com.talreren.base.util.DimensionUtils;

/**
 * <p>Description: 自定义FrameLayout实现圆角矩形，使用setCornerRadius(int cornerRadius)设置圆角半径大小<p/>
 * 1，PorterDuff.Mode.DST_OUT 只留下不相交的部分的下层<p/>
 * 2，抗锯齿，设置可抗锯齿，会使得边缘很平滑<p/>
 * 3，使用硬件层绘制<p/>
 */
@SuppressLint("DrawAllocation")
public class CornerFrameLayout extends FrameLayout {

    // 圆角半径大小
    @SuppressWarnings("SameParameterValue")
    private final int cornerRadiusDefault = DimensionUtils.dpToPx(getContext(), 10f);

    /**
     * Per-corner radii in pixels; a value of 0 or less skips that corner.
     */
    private float topLeftRadius;
    private float topRightRadius;
    private float bottomLeftRadius;
    private float bottomRightRadius;

    /**
     * Shared by all four corner paths; it erases where it draws rather than adding color.
     */
    private Paint paint;

    public CornerFrameLayout(Context context) {
        this(context, null);
    }

    public CornerFrameLayout(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CornerFrameLayout(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        topLeftRadius = cornerRadiusDefault;
        topRightRadius = cornerRadiusDefault;
        bottomLeftRadius = cornerRadiusDefault;
        bottomRightRadius = cornerRadiusDefault;

        initPaint();
    }

    /**
     * 初始化画笔
     */
    private void initPaint() {

        // 创建画笔
        paint = new Paint();
        // 画笔颜色为白色
        paint.setColor(Color.WHITE);
        // 抗锯齿
        paint.setAntiAlias(true);
        // 模式为DST_OUT，只留下不相交的部分的下层
        paint.setStyle(Paint.Style.FILL);
        // Under DST_OUT only the paint's alpha matters: opaque white removes the destination fully
        // inside each corner shape.
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_OUT));
        //使用硬件层绘制
        setLayerType(View.LAYER_TYPE_HARDWARE, null);
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {

        // Children are drawn first, so the corner shapes erase over them as well; drawing the
        // corners before the children would let the children cover the cut-outs.
        super.dispatchDraw(canvas);
        drawTopLeftCorner(canvas);
        drawTopRightCorner(canvas);
        drawBottomLeftCorner(canvas);
        drawBottomRightCorner(canvas);
    }

    /**
     * 绘制左上角圆角
     */
    private void drawTopLeftCorner(Canvas canvas) {
        //若圆角半径小于等于0，则无需绘制圆角
        if (topLeftRadius <= 0) {
            return;
        }
        // The path runs from (0, r) to the corner (0, 0), along to (r, 0), then follows the arc
        // back to (0, r), enclosing the area outside the circle.
        Path pathLeftTop = new Path();
        /*
         由于要绘制左上角圆角，所以start X坐标为0,Y坐标为圆角的半径
         */
        pathLeftTop.moveTo(0, topLeftRadius);
        pathLeftTop.lineTo(0, 0);
        pathLeftTop.lineTo(topLeftRadius, 0);
        // With r = 30 the box is (0, 0, 60, 60); the arc starts at -90 degrees, point (30, 0), and
        // sweeps -90 to 180 degrees, point (0, 30).
        RectF leftTopRectF = new RectF(0, 0, topLeftRadius * 2, topLeftRadius * 2);

        /*
        从-90度开始逆时针扫过90度
         */
        pathLeftTop.arcTo(leftTopRectF, -90, -90);
        pathLeftTop.close();
        canvas.drawPath(pathLeftTop, paint);
    }

    /**
     * 绘制右上角圆角
     */
    private void drawTopRightCorner(Canvas canvas) {
        //若圆角半径小于等于0，则无需绘制圆角
        if (topRightRadius <= 0) {
            return;
        }
        //获取View的宽度
        int width = getWidth();

        Path pathRightTop = new Path();
        /*
         由于要绘制右上角圆角，所以start X坐标为（总宽度-圆角的半径），Y坐标为0
         */
        pathRightTop.moveTo(width - topRightRadius, 0);
        pathRightTop.lineTo(width, 0);
        pathRightTop.lineTo(width, topRightRadius);
        // With width 300 and r = 30 the box is (240, 0, 300, 60); the arc goes from 0 degrees,
        // point (300, 30), back to (270, 0) where the path began.
        RectF leftTopRectF = new RectF(width - topRightRadius * 2, 0, width, topRightRadius * 2);
        /*
        从0度开始逆时针扫过90度
         */
        pathRightTop.arcTo(leftTopRectF, 0, -90);
        pathRightTop.close();
        canvas.drawPath(pathRightTop, paint);
    }


    /**
     * 绘制左下角圆角
     */
    private void drawBottomLeftCorner(Canvas canvas) {
        //若圆角半径小于等于0，则无需绘制圆角
        if (bottomLeftRadius <= 0) {
            return;
        }

        // 获取View的高度
        int height = getHeight();
        Path pathLeftTop = new Path();
        /*
         由于要绘制左下角圆角，所以start X坐标为0,Y坐标为总高度-圆角的半径
         */
        pathLeftTop.moveTo(0, height - bottomLeftRadius);
        pathLeftTop.lineTo(0, height);
        pathLeftTop.lineTo(bottomLeftRadius, height);
        // With height 200 and r = 30 the box is (0, 140, 60, 200); the arc goes from 90 degrees,
        // point (30, 200), to 180 degrees, point (0, 170).
        RectF leftTopRectF = new RectF(0, height - bottomLeftRadius * 2, bottomLeftRadius * 2, height);
        /*
        从90度开始顺时针扫过90度
         */
        pathLeftTop.arcTo(leftTopRectF, 90, 90);
        pathLeftTop.close();
        canvas.drawPath(pathLeftTop, paint);
    }

    /**
     * 绘制右下角圆角
     */
    private void drawBottomRightCorner(Canvas canvas) {
        //若圆角半径小于等于0，则无需绘制圆角
        if (bottomRightRadius <= 0) {
            return;
        }

        // 获取View的高度
        int height = getHeight();
        // 获取View的宽度
        int width = getWidth();

        Path pathRightTop = new Path();
        /*
         由于要绘制右下角圆角，所以start X坐标为（总宽度-圆角的半径），Y坐标为高度
         */
        pathRightTop.moveTo(width - bottomRightRadius, height);
        pathRightTop.lineTo(width, height);
        pathRightTop.lineTo(width, height - bottomRightRadius);
        // With width 300, height 200 and r = 30 the box is (240, 140, 300, 200); the arc goes from
        // 0 degrees, point (300, 170), to 90 degrees, point (270, 200).
        RectF leftTopRectF = new RectF(width - bottomRightRadius * 2, height - bottomRightRadius * 2, width, height);
        //从0度开始顺时针扫过90度
        pathRightTop.arcTo(leftTopRectF, 0, 90);
        pathRightTop.close();
        canvas.drawPath(pathRightTop, paint);
    }

    /**
     * 设置圆角半径
     *
     * @param cornerRadius 圆角半径
     */
    public void setCornerRadius(@SuppressWarnings("SameParameterValue") int cornerRadius) {
        // Only stored; the new corners appear at the next dispatchDraw.
        topLeftRadius = cornerRadius;
        topRightRadius = cornerRadius;
        bottomLeftRadius = cornerRadius;
        bottomRightRadius = cornerRadius;
    }
}
