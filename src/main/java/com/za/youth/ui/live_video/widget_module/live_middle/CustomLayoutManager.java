/*
 * A LinearLayoutManager that turns off predictive item animations and catches
 * IndexOutOfBoundsException during child layout, printing the stack trace instead of crashing.
 * LiveMiddleLayout uses it horizontally for the viewer strip.
 */
package com.za.youth.ui.live_video.widget_module.live_middle;

import android.content.Context;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.util.AttributeSet;

public class CustomLayoutManager extends LinearLayoutManager {
    public CustomLayoutManager(Context context) {
        super(context);
    }

    /**
     * colorPrimary is passed to LinearLayoutManager as the orientation and b as reverseLayout.
     */
    public CustomLayoutManager(Context context, int colorPrimary, boolean b) {
        super(context, colorPrimary, b);
    }

    public CustomLayoutManager(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    @Override
    public boolean supportsPredictiveItemAnimations() {
        // Returning false stops RecyclerView from running a pre-layout pass for predictive item
        // animations.
        return false;
    }

    // Index errors raised while laying out children are logged and ignored
    @Override
    public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
        try {
            super.onLayoutChildren(recycler, state);
        } catch (IndexOutOfBoundsException e) {
            e.printStackTrace();
        }
    }
}
