/*
 * Measures a surface that keeps the offered width and is at least 1554/750 times as tall as it is
 * wide.
 */
package com.za.youth.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.SurfaceView;

/**
 * 宽度取默认尺寸，高度至少为宽度的 1554/750
 */
public class FullScreenSurfaceView extends SurfaceView {
    public FullScreenSurfaceView(Context context) {
        super(context);
    }

    public FullScreenSurfaceView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int w = getDefaultSize(0,widthMeasureSpec);
        int h = getDefaultSize(0,heightMeasureSpec);

        // Integer math: a width of 750 gives a minimum height of 1554, and a taller offered height
        // is kept.
        if(h <= w*1554/750){
            h = w*1554/750;
        }
        setMeasuredDimension(w, h);
    }
}
