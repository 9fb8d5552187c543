/*
 * Sets item offsets for lists laid out horizontally by a LinearLayoutManager. The first item gets
 * edgeSpacing on its left and the last gets it on its right. Every other item gets itemSpacing on
 * its left, and each item gets verticalSpacing above and below. Vertical lists get no offsets.
 */
package com.za.youth.ui.moments.widget;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.lcodecore.tkrefreshlayout.utils.DensityUtil;
import com.za.youth.App;

public class HorizontalItemDecoration extends RecyclerView.ItemDecoration {
    private int edgeSpacing;
    private int itemSpacing;
    private int verticalSpacing;

    /**
     * The edge spacing defaults to 15dp, converted with the application context.
     */
    public HorizontalItemDecoration(int itemSpacing, int verticalSpacing) {
        this.edgeSpacing = DensityUtil.dp2px(App.getAppContext(), 15.0F);
        this.itemSpacing = itemSpacing;
        this.verticalSpacing = verticalSpacing;
    }

    public HorizontalItemDecoration(int itemSpacing, int verticalSpacing, int edgeSpacing) {
        this.itemSpacing = itemSpacing;
        this.verticalSpacing = verticalSpacing;
        this.edgeSpacing = edgeSpacing;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        // The cast fails for layout managers that are not a LinearLayoutManager or its subclass.
        // Without a layout manager all offsets stay zero.
        LinearLayoutManager layoutManager = (LinearLayoutManager) parent.getLayoutManager();
        if (layoutManager == null) return;

        int orientation = layoutManager.getOrientation();
        if (orientation == LinearLayoutManager.HORIZONTAL) {
            // 水平方向布局
            outRect.top = outRect.bottom = verticalSpacing;

            // Example with 3 items, itemSpacing 8 and edgeSpacing 15: left offsets are 15, 8, 8
            // and right offsets are 0, 0, 15. A single item gets 15 on both sides.
            if (parent.getChildAdapterPosition(view) == 0) {
                outRect.left = edgeSpacing;
            } else {
                outRect.left = itemSpacing;
            }

            if (parent.getChildAdapterPosition(view) == layoutManager.getItemCount() - 1) {
                outRect.right = edgeSpacing;
            } else {
                outRect.right = 0;
            }
        }
    }

}
