/*
 * Handles a click on a POI row by making that row the single checked entry. It clears isCheck on
 * every entry in the adapter's list, sets it on the clicked position, redraws all rows and then,
 * if a listener is set, passes it the position and entry. The click is first handed to the
 * GrowingIO SDK's VdsAgent.
 */
package com.za.youth.ui.moments.location.adapter;

import android.view.View;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.za.youth.ui.moments.entity.MomentLocation;

class PoiItemClickListener implements View.OnClickListener {
    final int position;
    final LocationPoiAdapter adapter;

    PoiItemClickListener(LocationPoiAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    @Instrumented
    public void onClick(View view) {
        VdsAgent.onClick(this, view);

        for (int i = 0; i < adapter.pois.size(); i++) {
            adapter.pois.get(i).isCheck = false;
        }

        adapter.pois.get(position).isCheck = true;

        // Rebinding every row is what hides the selected icon on the previously checked entry.
        adapter.notifyDataSetChanged();

        if (adapter.listener != null) {
            MomentLocation location = adapter.pois.get(position);
            location.isCheck = true;
            adapter.listener.onPoiSelected(position, location);
        }
    }
}
