package com.talreren.base.widget.viewpager;

import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * PagerAdapter that hands the pages it takes down back to getView(position, convertView, container)
 * for reuse. With cycling on (setCycling(true)), it offers a very large number of pages that repeat the
 * getRealCount() real items, so a pager can scroll on for ever; isCycling() tells whether it cycles.
 */
public abstract class RecyclingPagerAdapter extends PagerAdapter {

    /** Whether the pages cycle through the items. */
    protected boolean cycling;

    private final SparseArray<List<View>> recycled = new SparseArray<>();

    /**
     * The view of the item at a real position, reusing convertView when it is not null.
     */
    public abstract View getView(int position, View convertView, ViewGroup container);

    /**
     * The number of real items.
     */
    public abstract int getRealCount();

    public void setCycling(boolean cycle) {
        cycling = cycle;
        notifyDataSetChanged();
    }

    public boolean isCycling() {
        return cycling;
    }

    /**
     * The item type of a real position; views are reused only within a type.
     */
    public int getItemViewType(int position) {
        return 0;
    }

    @Override
    public int getCount() {
        int count = getRealCount();
        return cycling && count > 0 ? Integer.MAX_VALUE / 2 : count;
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        int real = cycling && getRealCount() > 0 ? position % getRealCount() : position;
        List<View> views = recycled.get(getItemViewType(real));
        View convertView = views == null || views.isEmpty() ? null : views.remove(views.size() - 1);
        View view = getView(real, convertView, container);
        container.addView(view);
        return view;
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        View view = (View) object;
        container.removeView(view);
        int real = cycling && getRealCount() > 0 ? position % getRealCount() : position;
        int type = getItemViewType(real);
        List<View> views = recycled.get(type);
        if (views == null) {
            views = new ArrayList<>();
            recycled.put(type, views);
        }
        views.add(view);
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
        return view == object;
    }
}
