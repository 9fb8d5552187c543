/*
 * Relays manager list changes from the settings dialog to the room manager dialog, which updates
 * its widget with the new places.
 */
package com.za.youth.ui.live_video.dialog;

import com.za.youth.ui.live_video.entity.ManagerSeatListEntity;

import java.util.List;

class RoomManagerListener implements RoomManagerSettingDialog.ManagerCallback {
    final RoomManagerDialog owner;

    RoomManagerListener(RoomManagerDialog owner) {
        this.owner = owner;
    }

    @Override
    public void onManagersChanged(List<ManagerSeatListEntity.ManagerPlaceEntity> places) {
        owner.updateWidget(places);
    }
}
