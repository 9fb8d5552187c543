/*
 * Keeps the preview's counter text and current position in step with the pager.
 */
package com.za.youth.ui.media;

import androidx.viewpager.widget.ViewPager;

class PhotoPageChangeListener implements ViewPager.OnPageChangeListener {

    final PhotoPreviewActivity activity;

    PhotoPageChangeListener(PhotoPreviewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        // Fires on every scroll frame, and position is the first visible page, so mid-drag toward
        // the next page both values still name the old one.
        activity.updatePositionText(position);
        activity.currentPosition = position;
    }

    @Override
    public void onPageSelected(int position) {

    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }
}
