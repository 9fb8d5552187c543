/*
 * Handles a tap on a nearby point of interest: it records the tapped list position as the
 * location's selectedIndex and hands the location back to the search activity.
 */
package com.za.youth.ui.moments.location;

import com.za.youth.ui.moments.entity.MomentLocation;
import com.za.youth.ui.moments.location.adapter.LocationPoiAdapter;

class PoiSelectListener implements LocationPoiAdapter.OnPoiSelectListener {
    final LocationSearchActivity activity;

    PoiSelectListener(LocationSearchActivity searchActivity) {
        activity = searchActivity;
    }

    @Override
    public void onPoiSelected(
            int pos, MomentLocation entity) {
        entity.selectedIndex = pos;
        activity.returnLocation(entity);
    }
}
