package com.za.youth.ui.guide.widget;

import androidx.viewpager2.widget.ViewPager2;

/**
 * Copies ViewPager2 scroll events into the indicator's drawing state, then passes every event on
 * to its optional pageChangeCallback.
 */
class CirclePageChangeListener extends ViewPager2.OnPageChangeCallback {
    final CirclePage2Indicator indicator;

    CirclePageChangeListener(CirclePage2Indicator circlePageIndicator) {
        this.indicator = circlePageIndicator;
    }

    @Override
    public void onPageScrollStateChanged(int i) {
        super.onPageScrollStateChanged(i);
        // Saved so onPageSelected can tell whether the pager is still moving.
        this.indicator.scrollState = i;
        if (this.indicator.pageChangeCallback != null) {
            this.indicator.pageChangeCallback.onPageScrollStateChanged(i);
        }
    }

    @Override
    public void onPageScrolled(int i, float v, int i2) {
        super.onPageScrolled(i, v, i2);
        this.indicator.currentPage = i;
        this.indicator.pageOffset = v;
        this.indicator.invalidate();
        if (this.indicator.pageChangeCallback != null) {
            this.indicator.pageChangeCallback.onPageScrolled(i, v, i2);
        }
    }

    @Override
    public void onPageSelected(int i) {
        super.onPageSelected(i);
        // Without snap, a selection made mid-scroll is ignored and the dot follows onPageScrolled
        // offsets until the pager is idle (state 0).
        if (this.indicator.snap || this.indicator.scrollState == 0) {
            this.indicator.currentPage = i;
            this.indicator.selectedPage = i;
            this.indicator.invalidate();
        }
        if (this.indicator.pageChangeCallback != null) {
            this.indicator.pageChangeCallback.onPageSelected(i);
        }
    }
}
