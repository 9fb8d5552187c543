package com.talreren.base.widget.image_view_touch;

import android.content.Context;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

/**
 * ImageView that places its image with a matrix: a base placement from the display type, and a
 * user zoom and offset on top of it, kept within the image's edges.
 */
public class ImageViewTouchBase extends AppCompatImageView {

    public enum DisplayType {
        /** The image at its own size, centred. */
        NONE,
        /** The image scaled to fit the view, centred. */
        FIT_TO_SCREEN,
        /** Scaled down to fit when larger than the view, else as NONE. */
        FIT_IF_BIGGER
    }

    protected static final float MAX_ZOOM = 4f;

    private DisplayType displayType = DisplayType.FIT_TO_SCREEN;
    protected final Matrix baseMatrix = new Matrix();
    protected final Matrix userMatrix = new Matrix();
    private final Matrix displayMatrix = new Matrix();
    private final float[] values = new float[9];

    public ImageViewTouchBase(Context context) {
        this(context, null);
    }

    public ImageViewTouchBase(Context context, AttributeSet attrs) {
        super(context, attrs);
        setScaleType(ScaleType.MATRIX);
    }

    public void setDisplayType(DisplayType type) {
        if (type != displayType) {
            displayType = type;
            resetDisplay();
        }
    }

    @Override
    public void setImageDrawable(Drawable drawable) {
        super.setImageDrawable(drawable);
        // The super constructor may set the image before the fields are initialised.
        if (userMatrix != null) {
            resetDisplay();
        }
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        if (changed) {
            resetDisplay();
        }
    }

    /**
     * Places the image by the display type again and drops the user zoom.
     */
    public void resetDisplay() {
        userMatrix.reset();
        baseMatrix.reset();
        Drawable drawable = getDrawable();
        int width = getWidth();
        int height = getHeight();
        if (drawable != null && width > 0 && height > 0 && drawable.getIntrinsicWidth() > 0
                && drawable.getIntrinsicHeight() > 0) {
            float dw = drawable.getIntrinsicWidth();
            float dh = drawable.getIntrinsicHeight();
            float fit = Math.min(width / dw, height / dh);
            float scale = displayType == DisplayType.FIT_TO_SCREEN ? fit
                    : displayType == DisplayType.FIT_IF_BIGGER ? Math.min(1f, fit) : 1f;
            baseMatrix.postScale(scale, scale);
            baseMatrix.postTranslate((width - dw * scale) / 2f, (height - dh * scale) / 2f);
        }
        applyMatrix();
    }

    /**
     * The user zoom, 1 when the image shows as its display type places it.
     */
    public float getScale() {
        userMatrix.getValues(values);
        return values[Matrix.MSCALE_X];
    }

    /**
     * Zooms by factor about (x, y), keeping the zoom between 1 and MAX_ZOOM.
     */
    public void zoomBy(float factor, float x, float y) {
        float target = Math.max(1f, Math.min(MAX_ZOOM, getScale() * factor));
        float applied = target / getScale();
        userMatrix.postScale(applied, applied, x, y);
        applyMatrix();
    }

    public void scrollBy(float dx, float dy) {
        userMatrix.postTranslate(dx, dy);
        applyMatrix();
    }

    /**
     * The image's bounds on the view as shown now.
     */
    public RectF getBitmapRect() {
        Drawable drawable = getDrawable();
        if (drawable == null) {
            return null;
        }
        RectF rect = new RectF(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
        displayMatrix.mapRect(rect);
        return rect;
    }

    /**
     * Shows base and user matrix, first moving the image so no gap opens at an edge that the
     * image spans.
     */
    protected void applyMatrix() {
        displayMatrix.set(baseMatrix);
        displayMatrix.postConcat(userMatrix);
        RectF rect = getBitmapRect();
        if (rect != null) {
            float dx = center(rect.left, rect.right, getWidth());
            float dy = center(rect.top, rect.bottom, getHeight());
            if (dx != 0 || dy != 0) {
                userMatrix.postTranslate(dx, dy);
                displayMatrix.postTranslate(dx, dy);
            }
        }
        setImageMatrix(displayMatrix);
    }

    private static float center(float start, float end, int size) {
        if (end - start <= size) {
            return (size - (end - start)) / 2f - start;
        }
        if (start > 0) {
            return -start;
        }
        if (end < size) {
            return size - end;
        }
        return 0;
    }
}
