/*
 * Draws the view's current drawable as a fixed-size rounded tile with a square bottom-left corner,
 * framed by a thin light grey band. onDraw turns the drawable into a bitmap through
 * drawableToBitmap. drawRoundImage then wraps that bitmap in a BitmapShader scaled to cover the
 * view, and fills an inner rounded path with it on top of an outer path filled with borderPaint.
 * The paints and matrix are built once in the constructor and reused on every draw, while the
 * shader is rebuilt each time.
 */
package com.za.youth.ui.email_chat.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.graphics.Shader;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.Log;
import android.widget.ImageView;

import com.za.youth.R;
import com.talreren.base.util.DimensionUtils;

public class ChatReceiveImageView extends ImageView {
    private Paint borderPaint;
    private Paint imagePaint;
    private Matrix matrix;
    private BitmapShader shader;
    /**
     * Fallback bitmap size for drawables that report no intrinsic size; both dimensions read the
     * same item_chat_image_size resource, so the fallback is square.
     */
    private int defaultWidth = getResources().getDimensionPixelSize(R.dimen.item_chat_image_size);
    private int defaultHeight = getResources().getDimensionPixelSize(R.dimen.item_chat_image_size);

    public ChatReceiveImageView(Context context) {
        this(context, null);
    }

    public ChatReceiveImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ChatReceiveImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initPaints();
    }

    private void initPaints() {
        imagePaint = new Paint();
        imagePaint.setAntiAlias(true);
        imagePaint.setStyle(Paint.Style.FILL);
        imagePaint.setColor(Color.parseColor("#F2F2F2"));

        this.borderPaint = new Paint();
        this.borderPaint.setAntiAlias(true);
        this.borderPaint.setStyle(Paint.Style.FILL);
        this.borderPaint.setColor(Color.parseColor("#F2F2F2"));

        this.matrix = new Matrix();
    }

    public int getDefaultWidth() {
        return defaultWidth;
    }

    public int getDefaultHeight() {
        return defaultHeight;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // With no drawable nothing is drawn, not even the grey frame; super.onDraw is never
        // called, so the ImageView's own drawing is skipped in every case.
        Drawable drawable = getDrawable();
        if (drawable == null) {
            return;
        }
        Bitmap bitmap = drawableToBitmap(drawable);
        drawRoundImage(canvas, bitmap);
    }

    private void drawRoundImage(Canvas canvas, Bitmap bmp) {
        if (bmp == null) {
            return;
        }
        // CLAMP repeats the edge pixels wherever the shape reaches past the scaled bitmap, instead
        // of tiling it.
        this.shader = new BitmapShader(bmp, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);
        float scale = 1.0F;
        // The larger of the two ratios is taken so the bitmap covers the whole view and the
        // overflow is cropped; no translation is applied, so the top-left corner is kept. Example:
        // a 300x300 view and a 600x400 bitmap give max(0.5, 0.75) = 0.75, a 450x300 image whose
        // right 150px are cut off. A bitmap already the view's exact size keeps scale 1.
        if ((bmp.getWidth() != getWidth()) || (bmp.getHeight() != getHeight())) {
            scale = Math.max(getWidth() * 1.0F / bmp.getWidth(), getHeight() * 1.0F / bmp
                    .getHeight());
        }
        this.matrix.setScale(scale, scale);
        this.shader.setLocalMatrix(this.matrix);
        // Once a shader is set, the fill takes its pixels from the bitmap rather than from the
        // grey colour set in initPaints.
        this.imagePaint.setShader(this.shader);

        int defaultDp = DimensionUtils.dpToPx(getContext(), 20.0f);
        int wDp = DimensionUtils.dpToPx(getContext(), 50.0f);

        Path path = new Path();
        // The outer shape is a fixed square of 2*20dp + 50dp = 90dp at the origin, independent of
        // the view's measured size.
        RectF rectF = new RectF(0.0F, 0.0F, defaultDp * 2 + wDp, defaultDp * 2 + wDp);
        // Path.addRoundRect reads radii as x/y pairs for top-left, top-right, bottom-right and
        // bottom-left; the last pair is 0, so only the bottom-left corner stays square.
        float[] radii = new float[8];
        radii[0] = Float.parseFloat(String.valueOf(defaultDp));
        radii[1] = Float.parseFloat(String.valueOf(defaultDp));
        radii[2] = Float.parseFloat(String.valueOf(defaultDp));
        radii[3] = Float.parseFloat(String.valueOf(defaultDp));
        radii[4] = Float.parseFloat(String.valueOf(defaultDp));
        radii[5] = Float.parseFloat(String.valueOf(defaultDp));
        radii[6] = 0.0F;
        radii[7] = 0.0F;
        path.addRoundRect(rectF, radii, Path.Direction.CW);

        // inner path inset by 1dp on the top and left, filled with the image
        Path innerPath = new Path();
        // The inner radius drops to 19dp and the rect runs from 1dp to 19*2 + 50 + 1 = 89dp on
        // both axes, so about 1dp of the outer fill shows on every side of the 90dp shape.
        defaultDp = DimensionUtils.dpToPx(getContext(), 19.0f);
        rectF = new RectF(DimensionUtils.dpToPx(getContext(), 1.0f), DimensionUtils.dpToPx
                (getContext(), 1.0f), wDp + defaultDp * 2 + DimensionUtils.dpToPx
                (getContext(), 1.0f), defaultDp * 2 + wDp + DimensionUtils.dpToPx(getContext(),
                1.0f));
        radii = new float[8];
        radii[0] = Float.parseFloat(String.valueOf(defaultDp));
        radii[1] = Float.parseFloat(String.valueOf(defaultDp));
        radii[2] = Float.parseFloat(String.valueOf(defaultDp));
        radii[3] = Float.parseFloat(String.valueOf(defaultDp));
        radii[4] = Float.parseFloat(String.valueOf(defaultDp));
        radii[5] = Float.parseFloat(String.valueOf(defaultDp));
        radii[6] = 0.0F;
        radii[7] = 0.0F;

        innerPath.addRoundRect(rectF, radii, Path.Direction.CW);
        // The outer path is drawn first so the image path painted second covers all of it except
        // the band.
        canvas.drawPath(path, this.borderPaint);
        canvas.drawPath(innerPath, this.imagePaint);
    }

    /**
     * A BitmapDrawable hands back its own bitmap unscaled, which may be null; drawRoundImage then
     * draws nothing.
     */
    private Bitmap drawableToBitmap(Drawable drawable) {
        Bitmap bitmap;
        if ((drawable instanceof BitmapDrawable)) {
            return ((BitmapDrawable) drawable).getBitmap();
        }
        int i = drawable.getIntrinsicWidth();
        int j = drawable.getIntrinsicHeight();
        // Drawables without an intrinsic size, such as a ColorDrawable that reports -1, fall back
        // to the default dimensions so createBitmap gets positive sizes.
        if (i <= 0) {
            i = getDefaultWidth();
        }
        if (j <= 0) {
            j = getDefaultHeight();
        }
        Log.e("ChatReceive,w,h", String.valueOf(i) + "---" + String.valueOf(j));
        // For non-bitmap drawables a fresh ARGB_8888 bitmap is rendered on every onDraw call.
        bitmap = Bitmap.createBitmap(i, j, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        drawable.setBounds(0, 0, i, j);
        drawable.draw(canvas);
        return bitmap;
    }
}
