/*
 * Draws a sent chat picture clipped to a bubble shape. onDraw converts the current drawable to a
 * bitmap and wraps it in a shader scaled so the picture covers the view. It then paints a light
 * rounded square and fills a slightly smaller rounded square inside it with the picture. In both
 * shapes the bottom-right corner is square. Nothing is drawn when there is no drawable.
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

public class ChatSendImageView extends ImageView {

    private Paint imagePaint;
    private Paint backgroundPaint;
    private BitmapShader shader;
    private Matrix shaderMatrix;
    /**
     * This size is used when a drawable reports no intrinsic size.
     */
    private int defaultWidth = getResources().getDimensionPixelSize(R.dimen.item_chat_image_size);
    private int defaultHeight = getResources().getDimensionPixelSize(R.dimen.item_chat_image_size);

    public ChatSendImageView(Context context) {
        this(context, null);
    }

    public ChatSendImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ChatSendImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initPaints();
    }

    private void initPaints() {
        imagePaint = new Paint();
        imagePaint.setAntiAlias(true);
        imagePaint.setStyle(Paint.Style.FILL);
        imagePaint.setColor(Color.parseColor("#F2F2F2"));
        shaderMatrix = new Matrix();
        backgroundPaint = new Paint();
        backgroundPaint.setAntiAlias(true);
        backgroundPaint.setStyle(Paint.Style.FILL);
        backgroundPaint.setColor(Color.parseColor("#F2F2F2"));
    }

    public int getDefaultHeight() {
        return defaultHeight;
    }

    public int getDefaultWidth() {
        return defaultWidth;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // super.onDraw is never called, so this drawing replaces ImageView's normal rendering
        // completely.
        Drawable drawable = getDrawable();
        if (drawable == null) {
            return;
        }
        Bitmap bitmap = drawableToBitmap(drawable);
        drawBubble(canvas, bitmap);
    }

    private void drawBubble(Canvas canvas, Bitmap bitmap) {
        if (bitmap == null) {
            return;
        }
        shader = new BitmapShader(bitmap, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);
        float scale = 1.0f;
        // Example: a 200×100 bitmap in a 300×300 view gives max(1.5, 3) = 3, so the image becomes
        // 600×300 and overflows the width. The matrix only scales and never translates, so the
        // overflow is cut on the right instead of being centered.
        if (bitmap.getWidth() != getWidth() || bitmap.getHeight() != getHeight()) {
            // 如果图片的宽或者高与view的宽高不匹配，计算出需要缩放的比例；缩放后的图片的宽高，一定要大于我们view的宽高；所以我们这里取大值；
            scale = Math.max(getWidth() * 1.0f / bitmap.getWidth(),
                    getHeight() * 1.0f / bitmap.getHeight());
        }
        //这里我们不仅可以将图片在 xy 轴缩放，还可以将图片移动，这里只需要缩放不需要移动；
        shaderMatrix.setScale(scale, scale);
        // CLAMP repeats the edge pixels wherever the scaled bitmap does not reach the edge of the
        // drawn shape.
        shader.setLocalMatrix(shaderMatrix);
        imagePaint.setShader(shader);

        int sideLength = DimensionUtils.dpToPx(getContext(), 20.0F);
        int imageWidth = DimensionUtils.dpToPx(getContext(), 50.0F);
        Path backgroundPath = new Path();
        // The outer shape is a fixed 90dp square (20dp + 50dp + 20dp), whatever size the view is
        // measured at.
        RectF backgroundRect = new RectF(0, 0, sideLength * 2 + imageWidth, sideLength * 2 + imageWidth);
        // The radii come in pairs for the top-left, top-right, bottom-right and bottom-left
        // corners; every corner gets 20dp except bottom-right, which stays square.
        // Float.parseFloat(String.valueOf(...)) simply turns the int into a float.
        backgroundPath.addRoundRect(backgroundRect, new float[]{Float.parseFloat(String.valueOf(sideLength)), Float.parseFloat(String.valueOf(sideLength)),
                Float.parseFloat(String.valueOf(sideLength)), Float.parseFloat(String.valueOf(sideLength)), 0f, 0f,
                Float.parseFloat(String.valueOf(sideLength)), Float.parseFloat(String.valueOf(sideLength))}, Path.Direction.CW);

        int innerRadius = DimensionUtils.dpToPx(getContext(), 19.0F);
        // The inner square is 50dp + 2 × 19dp = 88dp. Offset by 1dp, it spans 1dp to 89dp, which
        // leaves a 1dp rim of the background color inside the 90dp outer shape.
        int imageSize = imageWidth + innerRadius * 2;

        Path drawPath = new Path();
        RectF rectF = new RectF(DimensionUtils.dpToPx(getContext(), 1.0F),
                DimensionUtils.dpToPx(getContext(), 1.0F),
                imageSize + DimensionUtils.dpToPx(getContext(), 1.0F),
                imageSize + DimensionUtils.dpToPx(getContext(), 1.0F));

        drawPath.addRoundRect(rectF, new float[]{
                        Float.parseFloat(String.valueOf(innerRadius)), Float.parseFloat(String.valueOf(innerRadius)), Float.parseFloat(String.valueOf(innerRadius)), Float.parseFloat(String.valueOf(innerRadius)),
                        0f, 0f,
                        Float.parseFloat(String.valueOf(innerRadius)), Float.parseFloat(String.valueOf(innerRadius))},
                Path.Direction.CW);
        // The background is drawn first so that the picture sits on top of it.
        canvas.drawPath(backgroundPath, backgroundPaint);
        canvas.drawPath(drawPath, imagePaint);
    }

    private Bitmap drawableToBitmap(Drawable drawable) {
        // A BitmapDrawable's own bitmap is reused. Any other drawable is rendered into a new
        // ARGB_8888 bitmap on every draw.
        if (drawable instanceof BitmapDrawable) {
            return ((BitmapDrawable) drawable).getBitmap();
        }
        int w = drawable.getIntrinsicWidth();
        int h = drawable.getIntrinsicHeight();
        // Intrinsic sizes of zero or less, such as the -1 reported by a drawable with no natural
        // size, fall back to the item_chat_image_size dimension.
        if (w <= 0) w = getDefaultWidth();
        if (h <= 0) h = getDefaultHeight();
        Log.e("ChatSendImageView,w,h", w + "---" + h);
        Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        drawable.setBounds(0, 0, w, h);
        drawable.draw(canvas);
        return bitmap;
    }
}
