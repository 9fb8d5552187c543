/*
 * Gives each grid item a bottom gap of the given spacing, leaving the left, right and top offsets
 * at zero.
 */
package com.za.youth.ui.playground.widget;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public class PlayGroundGameItemDecoration extends RecyclerView.ItemDecoration {
    private int spacing;

    /**
     * The choose-game grid passes 2 columns and 15dp converted to pixels.
     */
    public PlayGroundGameItemDecoration(int column, int spacing) {
        this.spacing = spacing;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        outRect.bottom = spacing;
    }
}
