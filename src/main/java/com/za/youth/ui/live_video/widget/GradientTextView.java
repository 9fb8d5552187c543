/*
 * Draws its text itself in bold italic with a two-colour linear gradient, instead of letting
 * TextView draw it. onDraw measures the text bounds, builds a gradient for the current size and
 * draws a single line with the TextView's own paint.
 */
package com.za.youth.ui.live_video.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.Shader;
import android.graphics.Typeface;
import android.util.AttributeSet;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;

import com.talreren.base.util.DimensionUtils;

public class GradientTextView extends AppCompatTextView {

    private Paint paint;
    private Rect textBounds = new Rect();

    public GradientTextView(Context context) {
        this(context, null);
    }

    public GradientTextView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public GradientTextView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initPaint();
    }

    private void initPaint() {
        paint = getPaint();
        setTypeface(null, Typeface.BOLD_ITALIC);
    }

    /**
     * super.onDraw is never called, so only this single line is drawn. x is paddingStart, or 30 dp
     * when that is 0. The baseline is height/2 plus half the text height: height 60 and text
     * height 20 give 40.
     */
    @Override
    protected void onDraw(Canvas canvas) {
        int width = getMeasuredWidth();
        int height = getMeasuredHeight();
        String text = getText().toString();
        paint.getTextBounds(text, 0, text.length(), textBounds);
        LinearGradient linearGradient = createGradient(width, height);
        paint.setShader(linearGradient);
        canvas.drawText(text,
                getPaddingStart() != 0 ? getPaddingStart() : DimensionUtils.dpToPx(getContext(), 30f),
                height / 2 + textBounds.height() / 2, paint);
    }

    private LinearGradient createGradient(int width, int height) {
        //左上到右下渐变
        return new LinearGradient(0, 0, width, height,
                new int[]{0xFFFFE163, 0xFFFFA200},
                null,
                Shader.TileMode.REPEAT);
    }
}
