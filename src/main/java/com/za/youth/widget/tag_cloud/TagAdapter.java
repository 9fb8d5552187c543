package com.za.youth.widget.tag_cloud;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

/**
 * Supplies a TagCloudView's tags: one view per position, its weight (the colour index of its
 * TagItem), and how a view looks at the depth colour and alpha of each frame.
 */
public abstract class TagAdapter {

    private DataObserver observer;

    public abstract int getCount();

    public abstract int getTagWeight(int position);

    public abstract View createView(Context context, int position, ViewGroup parent);

    public abstract void bindView(View tagView, int color, float alpha);

    void setDataObserver(DataObserver observer) {
        this.observer = observer;
    }

    public final void notifyDataSetChanged() {
        if (observer != null) {
            observer.onDataChanged();
        }
    }

    public interface DataObserver {
        void onDataChanged();
    }
}
