/*
 * Shows text as a picture: setText renders the string into a bitmap and sets it as the drawable,
 * stretched to the view by FIT_XY. createTextBitmap sizes the bitmap to the measured text width
 * and the text size, then draws the text in the current color. The size and color setters return
 * this for chaining, but they only affect later setText calls.
 */
package com.za.youth.widget.tag_cloud;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.BitmapDrawable;
import android.text.Layout;
import android.text.TextPaint;
import android.util.AttributeSet;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;

/**
 * 这个控件是用来获取以文字为内容的imageview
 */

public class TextImageView extends AppCompatImageView {
    /**
     * Text size in pixels, also used as the bitmap height.
     */
    private int textSize = 15;
    /**
     * Opaque white.
     */
    private int textColor = 0xFFFFFFFF;

    public TextImageView(Context context) {
        super(context);
        init();
    }

    public TextImageView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public TextImageView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        setScaleType(ScaleType.FIT_XY);
    }

    public TextImageView setTextSize(int textSize) {
        this.textSize = textSize;
        return this;
    }

    public void setText(String text) {
        Bitmap bitmap = createTextBitmap(text);
        if (bitmap != null) {
            // Empty text yields no bitmap, so the previous drawable stays.
            setImageDrawable(new BitmapDrawable(getContext().getResources(), bitmap));
        }
    }

    public TextImageView setTextColor(int textColor) {
        this.textColor = textColor;
        return this;
    }


    public Bitmap createTextBitmap(String text) {
        TextPaint textPaint = new TextPaint();
        textPaint.setTextSize(textSize);
        float textWidth = Layout.getDesiredWidth(text, textPaint);
        // A zero width, e.g. for an empty string, returns null since a bitmap cannot have zero
        // width.
        if (textWidth <= 0) {
            return null;
        }
        // Width is truncated, e.g. 87.6 becomes 87, and height equals textSize, e.g. 15.
        Bitmap resultBitmap = Bitmap.createBitmap((int) textWidth, textSize
                , Bitmap.Config.ARGB_4444);
        Canvas canvas = new Canvas(resultBitmap);
        //画笔对象
        Paint paint = new Paint();
        paint.setAntiAlias(true);//设置抗锯齿
        paint.setDither(true);//设置防抖动
        paint.setTextSize(textSize);//设置文字大小
        paint.setColor(textColor);//设置文字颜色
        // Baseline at 80% of the height, e.g. 12 of 15 px, which leaves the bottom 3 px for
        // descenders.
        canvas.drawText(text, 0, resultBitmap.getHeight() * 0.8f, paint);//填充位图内容
        return resultBitmap;
    }
}
