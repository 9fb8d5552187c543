/*
 * View that draws either a bitmap at its top-left corner or, when none is set, a dashed, 60 %
 * opaque white grid splitting it into thirds. Both dimensions come from the width spec, and the
 * grid path is rebuilt on each measure. setImage swaps the bitmap and requests a redraw; passing
 * null brings the grid back.
 */
package com.za.youth.framework.upload;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.Nullable;

import com.talreren.base.util.DimensionUtils;

public class MaskImageView extends View {
    private Paint paint;
    private DashPathEffect dashEffect;
    private Bitmap image;
    private Path gridPath;
    private int viewWidth;
    private int viewHeight;
    /**
     * Field initializers run before the constructor body, so initPaint already sees this 6 dp
     * value.
     */
    private int dashSize = DimensionUtils.dpToPx(getContext(), 6);

    public MaskImageView(Context context) {
        this(context, null);
    }

    public MaskImageView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MaskImageView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initPaint();
    }

    /**
     * Alpha 153 of 255 gives 60 % opacity. Stroke width is 1 dp, and the dash comes from
     * initPaint.
     */
    private void applyPaintStyle() {
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(DimensionUtils.dpToPx(getContext(), 1));
        paint.setColor(Color.WHITE);
        paint.setAlpha(153);
        paint.setPathEffect(dashEffect);
    }

    /**
     * Integer division places the lines; for a 100 px view they fall at 33 and 66 px on each axis.
     */
    private void buildGridPath() {
        Path pathOneThird1 = new Path();
        pathOneThird1.moveTo(0, viewHeight / 3);
        pathOneThird1.lineTo(viewWidth, viewHeight / 3);

        Path pathTowThird1 = new Path();
        pathTowThird1.moveTo(0, viewHeight * 2 / 3);
        pathTowThird1.lineTo(viewWidth, viewHeight * 2 / 3);

        Path pathOneThird2 = new Path();
        pathOneThird2.moveTo(viewWidth / 3, 0);
        pathOneThird2.lineTo(viewWidth / 3, viewHeight);

        Path pathTowThird2 = new Path();
        pathTowThird2.moveTo(viewWidth * 2 / 3, 0);
        pathTowThird2.lineTo(viewWidth * 2 / 3, viewHeight);

        gridPath = new Path();
        gridPath.addPath(pathOneThird1);
        gridPath.addPath(pathTowThird1);
        gridPath.addPath(pathOneThird2);
        gridPath.addPath(pathTowThird2);
    }

    private void initPaint() {
        paint = new Paint();
        paint.setAntiAlias(true);
        // Dash of dashSize then gap of dashSize / 2, for example 18 px on and 9 px off, with a
        // phase of 1.
        dashEffect = new DashPathEffect(new float[]{dashSize, dashSize / 2}, 1);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (image != null) {
            // reset drops the grid's stroke and dash settings so the bitmap draws plainly;
            // applyPaintStyle restores them before the grid is drawn again.
            paint.reset();
            canvas.drawBitmap(image, 0, 0, paint);
        } else {
            applyPaintStyle();
            // gridPath is first created in onMeasure, so this branch relies on measuring having
            // happened before drawing.
            canvas.drawPath(gridPath, paint);
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The width spec is passed for height too, so the view is measured and drawn as a square.
        super.onMeasure(widthMeasureSpec, widthMeasureSpec);
        viewWidth = MeasureSpec.getSize(widthMeasureSpec);
        viewHeight = MeasureSpec.getSize(widthMeasureSpec);
        buildGridPath();
    }

    /**
     * postInvalidate also works off the UI thread.
     */
    public void setImage(Bitmap image) {
        this.image = image;
        this.postInvalidate();
    }

}
