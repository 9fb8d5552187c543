/*
 * Sets vertical spacing for recommended-anchor rows: the first row gets a fixed 5dp top gap, later
 * rows use topSpacing, and every row uses bottomSpacing.
 */
package com.za.youth.ui.live_video.business.live_main.widget;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.talreren.base.util.DimensionUtils;

/**
 * 推荐主播item间距配置
 *
 */
public class AnchorItemDecoration extends RecyclerView.ItemDecoration {

    /**
     * Pixel offsets; topSpacing is the top gap for every row after the first.
     */
    private int topSpacing; //非首个item的顶部间距
    private int bottomSpacing;

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        // The layout manager must be a LinearLayoutManager or a subclass, or the cast throws
        // ClassCastException; horizontal lists get no offsets.
        LinearLayoutManager mLayoutManager = (LinearLayoutManager) parent.getLayoutManager();
        if (mLayoutManager.getOrientation() == RecyclerView.VERTICAL) {
            // A view with no adapter position gets NO_POSITION (-1) and takes the topSpacing
            // branch.
            int pos = parent.getChildAdapterPosition(view);
            if (pos == 0) {
                // Converted from dp to pixels for this view's context.
                outRect.top = DimensionUtils.dpToPx(view.getContext(), 5.0F);
            } else {
                outRect.top = topSpacing;
            }

            outRect.bottom = bottomSpacing;
        }
    }
}
