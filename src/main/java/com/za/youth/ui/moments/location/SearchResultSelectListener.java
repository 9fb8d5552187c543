/*
 * Handles a click on a keyword search result: it marks the result checked, sets its selectedIndex
 * to 2 and returns it through the search activity.
 */
package com.za.youth.ui.moments.location;

import com.za.youth.ui.moments.entity.MomentLocation;
import com.za.youth.ui.moments.location.adapter.LocationSearchAdapter;

class SearchResultSelectListener implements LocationSearchAdapter.OnResultClickListener {
    final LocationSearchActivity activity;

    SearchResultSelectListener(LocationSearchActivity searchActivity) {
        activity = searchActivity;
    }

    @Override
    public void onResultClick(MomentLocation poiItem) {
        poiItem.selectedIndex = 2;
        poiItem.isCheck = true;
        activity.returnLocation(poiItem);
    }
}
