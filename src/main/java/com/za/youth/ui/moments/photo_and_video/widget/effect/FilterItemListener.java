/*
 * Connects filter list events back to FilterPopupWindow. Selecting a filter stores its zipMD5Code
 * on the activity, where selectSavedFilter later reads it, and forwards the filter to the bottom
 * listener if one is present. Position events scroll the window's current layout manager.
 */
package com.za.youth.ui.moments.photo_and_video.widget.effect;

import com.za.youth.ui.moments.photo_and_video.adapter.FilterAdapter;
import com.za.youth.ui.moments.photo_and_video.media.Filter;

/**
 * Filter点击监听
 */
class FilterItemListener implements FilterAdapter.FilterListener {

    final FilterPopupWindow outer;

    FilterItemListener(FilterPopupWindow outer) {
        this.outer = outer;
    }

    @Override
    public void onFilterSelected(Filter filter) {
        outer.activity.setExtraText(filter.zipMD5Code);
        if (outer.bottomListener != null) {
            outer.bottomListener.onEffectSelected(filter);
        }
    }

    @Override
    public void onPositionSelected(int position) {
        outer.layoutManager.scrollToPosition(position);
    }
}
