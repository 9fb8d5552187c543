/*
 * Null-object adapter with zero tags, zero weights, no view and a bind that does nothing;
 * TagCloudView holds it until a real adapter is set.
 */
package com.za.youth.widget.tag_cloud;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

class EmptyTagAdapter extends TagAdapter {
    EmptyTagAdapter() {
    }

    @Override
    public int getCount() {
        return 0;
    }

    @Override
    public int getTagWeight(int position) {
        return 0;
    }

    @Override
    public View createView(Context context, int position, ViewGroup parent) {
        return null;
    }

    @Override
    public void bindView(View tagView, int color, float alpha) {
    }
}
