package com.za.youth.ui.live_video.dialog;

import androidx.viewpager.widget.ViewPager;

/**
 * Keeps the gift/box tabs on the page that the pager shows, also when the user swipes.
 */
class GiftPageChangeListener extends ViewPager.SimpleOnPageChangeListener {
    final GiftDialog dialog;

    GiftPageChangeListener(GiftDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onPageSelected(int position) {
        dialog.selectTab(position);
    }
}
