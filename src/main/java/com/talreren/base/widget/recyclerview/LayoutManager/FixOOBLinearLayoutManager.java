package com.talreren.base.widget.recyclerview.LayoutManager;

import android.content.Context;
import android.util.Log;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

/**
 * LinearLayoutManager that skips a layout pass instead of crashing when the adapter's data
 * changed without being announced ("Inconsistency detected").
 */
public class FixOOBLinearLayoutManager extends LinearLayoutManager {

    public FixOOBLinearLayoutManager(Context context) {
        super(context);
    }

    @Override
    public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
        try {
            super.onLayoutChildren(recycler, state);
        } catch (IndexOutOfBoundsException e) {
            Log.w("FixOOBLinearLayoutManager", e);
        }
    }
}
