/*
 * Adds a 10dp left gap to every RecyclerView item, and a matching right gap to items in the last
 * row of a grid. The grid is treated as two columns whatever span count the GridLayoutManager has.
 */
package com.za.youth.ui.profile.widget;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.za.youth.App;
import com.talreren.base.util.DimensionUtils;

public class GardenItemDecoration extends RecyclerView.ItemDecoration {

    private boolean isInLastRow(RecyclerView parent, int pos, int itemCount) {
        if (parent.getLayoutManager() instanceof GridLayoutManager) {
            //获取行数
            int rowCount;
            //刚好是整数行
            if (itemCount % 2 == 0) {
                rowCount = itemCount / 2;
            } else {
                rowCount = itemCount / 2 + 1;
            }
            // With 5 items there are 3 rows, and position 4 gives 4/2 + 1 = 3, so it counts as the
            // last row.
            return rowCount == (pos / 2 + 1);
        }
        //grid以外的不处理
        return false;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int pos = ((RecyclerView.LayoutParams) view.getLayoutParams()).getViewLayoutPosition();

        final RecyclerView.Adapter adapter = parent.getAdapter();
        // Without an adapter the item count is unknown, so no offsets are applied.
        if (adapter == null) {
            return;
        }

        int itemCount = adapter.getItemCount();

        int space = DimensionUtils.dpToPx(App.getAppContext(), 10f);
        //全部设置左边间距
        outRect.left = space;

        //最后一行设置右边间距
        if (isInLastRow(parent, pos, itemCount)) {
            outRect.right = space;
        }
    }
}
