/*
 * Keeps the list as given. getCount treats a null list as empty, while getItem reads from the list
 * directly.
 */
package com.za.youth.widget.label_layout;

import android.view.View;

import java.util.List;

/**
 * Makes the view of each label that a LabelLayout shows.
 */
public abstract class LabelLayoutAdapter<T> {
    protected final List<T> data;

    public LabelLayoutAdapter(List<T> data) {
        this.data = data;
    }

    public int getCount() {
        return data == null ? 0 : data.size();
    }

    public T getItem(int position) {
        return data.get(position);
    }

    public abstract View getView(LabelLayout parent, int position, T item);
}
