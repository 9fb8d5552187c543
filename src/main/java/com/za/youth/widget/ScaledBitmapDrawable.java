/*
 * Draws its bitmap through a matrix that is scaled once, on the first draw that has a bitmap. The
 * scale makes the bitmap cover the drawable's bounds, or, when the size already matches the
 * bounds, corrects for a density difference.
 */
package com.za.youth.widget;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.util.DisplayMetrics;

import androidx.annotation.NonNull;

public class ScaledBitmapDrawable extends BitmapDrawable {

    private Matrix matrix = new Matrix();

    private int screenDensity;
    private boolean scaled;

    public ScaledBitmapDrawable(Resources res, Bitmap bitmap) {
        super(res, bitmap);
        screenDensity = res.getDisplayMetrics().densityDpi;
        // A display density of 0 is replaced with the default density, so getScaledWidth and the
        // density ratio never receive 0.
        if (screenDensity == 0) {
            screenDensity = DisplayMetrics.DENSITY_DEFAULT;
        }
    }

    @Override
    public void draw(@NonNull Canvas canvas) {
        Bitmap bitmap = getBitmap();
        if (bitmap != null) {
            if (!scaled) {
                // The matrix is built only once, so later changes to the bounds reuse the first
                // scale.
                scaled = true;
                int density = bitmap.getDensity();
                boolean densityChanged = density != Bitmap.DENSITY_NONE && density != screenDensity;
                Rect bounds = getBounds();
                // This is the bitmap size converted to the screen density; for example, a 50px
                // bitmap at density 160 on a 320 screen gives 100.
                int width = bitmap.getScaledWidth(screenDensity);
                int height = bitmap.getScaledHeight(screenDensity);
                boolean sizeChanged = width != bounds.width() || height != bounds.height();
                float scale = 1.0f;
                if (sizeChanged) {
                    float fullScaleX = bounds.width() / (float) width;
                    float fullScaleY = bounds.height() / (float) height;
                    // Taking the larger ratio makes the bitmap fill both sides: bounds of 200x150
                    // for a 100x100 bitmap give ratios of 2.0 and 1.5, so the scale is 2.0 and the
                    // height extends past the bounds.
                    scale = Math.max(fullScaleX, fullScaleY);
                } else if (densityChanged) {
                    // Reached only when the size already matches the bounds but the bitmap has a
                    // density different from the screen's.
                    scale = screenDensity / (float) density;
                }
                matrix.postScale(scale, scale);
            }
            canvas.drawBitmap(bitmap, matrix, getPaint());
        }
    }
}
