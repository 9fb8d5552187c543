/*
 * Adds spacing in front of each item of a horizontal LinearLayoutManager list. The item at adapter
 * position 0 gets a fixed 20dp leading gap and every later item gets the constructor's spacing, so
 * gaps sit only on each item's left side.
 */
package com.za.youth.ui.discovery.item_decoration;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.za.youth.App;
import com.talreren.base.util.DimensionUtils;

public final class LiveItemDecoration extends RecyclerView.ItemDecoration {
    /**
     * Left offset in pixels for every item after the first.
     */
    private final int spacing;

    public LiveItemDecoration(int spacing) {
        this.spacing = spacing;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {

        // The cast requires a LinearLayoutManager or subclass; for vertical lists or no manager,
        // outRect is left as passed in.
        LinearLayoutManager layoutManager = (LinearLayoutManager) parent.getLayoutManager();
        if (layoutManager != null && layoutManager.getOrientation() == RecyclerView.HORIZONTAL) {
            outRect.top = 0;
            outRect.bottom = 0;

            // the first item gets a fixed leading margin, the rest get the configured spacing
            if (parent.getChildAdapterPosition(view) == 0) {
                outRect.left = DimensionUtils.dpToPx(App.getAppContext(), 20.0F);
            } else {
                outRect.left = spacing;
            }
        }
    }

}
