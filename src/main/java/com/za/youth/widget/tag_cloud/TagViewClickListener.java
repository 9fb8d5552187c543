package com.za.youth.widget.tag_cloud;

import android.view.View;

/**
 * Hands a tap on a tag to the view's tag click listener with the tag's position.
 */
class TagViewClickListener implements View.OnClickListener {
    final TagCloudView view;
    final int position;

    TagViewClickListener(TagCloudView view, int position) {
        this.view = view;
        this.position = position;
    }

    @Override
    public void onClick(View tagView) {
        if (view.tagClickListener != null) {
            view.tagClickListener.onTagClick(view, tagView, position);
        }
    }
}
