/*
 * RecyclerView that caps its measured height at a maxHeight read from its XML attributes, and
 * measures normally when none is set.
 */
package com.za.youth.ui.live_video.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;

import androidx.recyclerview.widget.RecyclerView;

import com.za.youth.R;

/**
 * @Description 最大高度是MaxHeight的RecyclerView
 */
public class MaxHeightRecyclerView extends RecyclerView {
    private int maxHeight;

    public MaxHeightRecyclerView(Context context) {
        super(context);
    }

    public MaxHeightRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initAttrs(context, attrs);
    }

    public MaxHeightRecyclerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initAttrs(context, attrs);
    }

    private void initAttrs(Context context, AttributeSet attrs) {
        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.MaxHeightRecyclerView);
        // Reads the styleable's first attribute as a layout dimension and keeps 0 when it is
        // absent. The one-argument constructor never reads attributes, so views built in code have
        // no cap.
        maxHeight = ta.getLayoutDimension(0, maxHeight);
        ta.recycle();
    }

    @Override
    protected void onMeasure(int widthSpec, int heightSpec) {
        // A positive cap replaces the parent's height spec with AT_MOST maxHeight. For example,
        // 300px of content with a 200px cap measures at most 200px tall.
        if (maxHeight > 0) {
            heightSpec = MeasureSpec.makeMeasureSpec(maxHeight, MeasureSpec.AT_MOST);
        }
        super.onMeasure(widthSpec, heightSpec);
    }
}
