/*
 * Page-change listener that AutoScrollBanner registers on its pager. On each page selection it
 * converts the pager index to a real item index, updates the dots through setBannerIndicator and
 * notifies bannerChangedListener. It reads the adapter from the pager each time, so it follows an
 * adapter swap.
 */
package com.za.youth.widget.autosrcoll_banner_listview;

import androidx.viewpager.widget.ViewPager;

class BannerPageChangeListener implements ViewPager.OnPageChangeListener {

    final AutoScrollBanner banner;

    BannerPageChangeListener(AutoScrollBanner banner) {
        this.banner = banner;
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageScrollStateChanged(int position) {

    }

    @Override
    public void onPageSelected(int position) {
        BannerAdapter adapter = (BannerAdapter) banner.viewPager.getAdapter();
        // With no adapter or no data, neither the dots nor the listener are touched.
        if (adapter == null || adapter.getRealCount() == 0) {
            return;
        }
        final int size = adapter.getRealCount();
        // e.g. pager index 22 with 4 items gives dot 2 when adapter.isCycling() is true.
        final int selectedPosition = adapter.isCycling() ? position % size : position;
        // Indexes past the number of dots are ignored there, so a single item leaves the row
        // empty.
        banner.setBannerIndicator(selectedPosition);

        if (banner.bannerChangedListener != null) {
            banner.bannerChangedListener.onBannerChanged(selectedPosition);
        }
    }
}
