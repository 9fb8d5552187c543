/*
 * Holds one layer's tile list, created on the first getUnits call, and inherits notifying and
 * observer registration from LayoutAdapter.
 */
package com.za.youth.ui.live_video.live_views;

import android.content.Context;

import com.za.youth.ui.live_video.live_views.model.VideoTile;
import com.talreren.base.util.MemberList;

public class LiveAdapter extends BaseLiveLayout.LayoutAdapter {
    private Context context;
    private MemberList<VideoTile> units;
    public LiveAdapter(Context context){
        this.context=context;
    }

    public void clearUnits() {
        // Empties the list without notifying observers.
        if (units != null)
            units.clear();
    }

    public MemberList<VideoTile> getUnits() {
        if (units != null) return units;
        units = new MemberList<>();
        return units;
    }

    public int getUnitCount() {
        // Does not create the list; returns 0 while none exists.
        return units == null ? 0 : units.size();
    }
}
