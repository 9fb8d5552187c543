/*
 * Gives every item of a horizontal linear list the same fixed pixel offsets on all four sides;
 * vertical lists get no offsets.
 */
package com.za.youth.ui.live_video.business.live_main.widget;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

/**
 * 水平列表item间距配置
 *
 */
public class MainItemDecoration extends RecyclerView.ItemDecoration {
    private int left;
    private int top;
    private int right;
    private int bottom;

    public MainItemDecoration(int left, int top, int right, int bottom) {
        this.left = left;
        this.top = top;
        this.right = right;
        this.bottom = bottom;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        // Any layout manager that is not a LinearLayoutManager makes this cast throw
        // ClassCastException.
        LinearLayoutManager mLayoutManager = (LinearLayoutManager) parent.getLayoutManager();
        if (mLayoutManager.getOrientation() == RecyclerView.HORIZONTAL) {
            // Each item gets both a left and a right offset, so neighbours sit left + right apart:
            // 5 and 5 give 10px between items and 5px at each end.
            outRect.left = left;
            outRect.right = right;
            outRect.top = top;
            outRect.bottom = bottom;
        }
    }
}
