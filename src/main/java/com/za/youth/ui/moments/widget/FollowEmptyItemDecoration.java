/*
 * Gives every item the same offsets: horizontalSpacing on the left and right and verticalSpacing
 * on the top and bottom.
 */
package com.za.youth.ui.moments.widget;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public class FollowEmptyItemDecoration extends RecyclerView.ItemDecoration {
    private int horizontalSpacing;
    private int verticalSpacing;

    public FollowEmptyItemDecoration(int horizontalSpacing, int verticalSpacing) {
        this.horizontalSpacing = horizontalSpacing;
        this.verticalSpacing = verticalSpacing;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        // Spacing is added on both sides of each item, so neighbours sit twice apart. With 10 px,
        // that is 20 px between items and 10 px at the edges.
        outRect.left = outRect.right = horizontalSpacing;
        outRect.top = outRect.bottom = verticalSpacing;
    }

}
