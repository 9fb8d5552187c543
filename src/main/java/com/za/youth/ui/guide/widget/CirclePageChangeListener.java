/*
 * Copies ViewPager2 page events into the state fields of a CirclePage2Indicator (scroll state,
 * current page, offset and selected page) and redraws it. Each event is then passed on to the
 * indicator's pageChangeCallback when one is set. The scroll state is stored when it changes, so
 * onPageSelected can tell whether a scroll is still moving.
 */
package com.za.youth.ui.guide.widget;

import androidx.viewpager2.widget.ViewPager2;

class CirclePageChangeListener extends ViewPager2.OnPageChangeCallback {
    final CirclePage2Indicator indicator;

    CirclePageChangeListener(CirclePage2Indicator circlePageIndicator) {
        this.indicator = circlePageIndicator;
    }

    @Override
    public void onPageScrollStateChanged(int state) {
        super.onPageScrollStateChanged(state);
        this.indicator.scrollState = state;
        if (this.indicator.pageChangeCallback != null) {
            this.indicator.pageChangeCallback.onPageScrollStateChanged(state);
        }
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        super.onPageScrolled(position, positionOffset, positionOffsetPixels);
        this.indicator.currentPage = position;
        this.indicator.pageOffset = positionOffset;
        this.indicator.invalidate();
        if (this.indicator.pageChangeCallback != null) {
            this.indicator.pageChangeCallback.onPageScrolled(position, positionOffset, positionOffsetPixels);
        }
    }

    @Override
    public void onPageSelected(int position) {
        super.onPageSelected(position);
        // Without snap, a selection reported mid-scroll leaves selectedPage untouched here, while
        // onPageScrolled keeps updating currentPage and pageOffset.
        if (this.indicator.snap || this.indicator.scrollState == ViewPager2.SCROLL_STATE_IDLE) {
            this.indicator.currentPage = position;
            this.indicator.selectedPage = position;
            this.indicator.invalidate();
        }
        if (this.indicator.pageChangeCallback != null) {
            this.indicator.pageChangeCallback.onPageSelected(position);
        }
    }
}
