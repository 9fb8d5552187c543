package com.za.youth.widget.tag_cloud;

import android.view.View;

/**
 * Rebuilds the sphere from the adapter: one TagItem per position, spread evenly over a sphere
 * whose radius is radiusPercent of half the view's smaller side, then laid out.
 */
class RefreshRunnable implements Runnable {
    final TagCloudView view;

    RefreshRunnable(TagCloudView view) {
        this.view = view;
    }

    @Override
    public void run() {
        view.centerX = view.getWidth() / 2f;
        view.centerY = view.getHeight() / 2f;
        view.radius = Math.min(view.centerX, view.centerY) * view.radiusPercent;
        view.sphere.setRadius((int) view.radius);
        view.sphere.clearTags();
        for (int i = 0; i < view.adapter.getCount(); i++) {
            TagItem item = new TagItem(view.adapter.getTagWeight(i));
            View tagView = view.adapter.createView(view.getContext(), i, view);
            item.setView(tagView);
            view.sphere.addTag(item);
            view.setupTagClick(tagView, i);
        }
        view.sphere.arrange(true);
        view.layoutTags();
    }
}
