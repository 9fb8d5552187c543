package com.za.youth.ui.guide;

import androidx.viewpager.widget.ViewPager;

import com.za.youth.analytics3.PageEvent;

class GuidePageListener implements ViewPager.OnPageChangeListener {

    final GuideActivity activity;

    GuidePageListener(GuideActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        // position is zero-based, so the three pages report loc ids 1 to 3, matching the 1 that init
        // sends.
        PageEvent.createViewEvent()
                .setPageName("IntroducePage")
                .setElementName("PageView")
                .setLocId(position + 1)
                .flush();
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }
}
