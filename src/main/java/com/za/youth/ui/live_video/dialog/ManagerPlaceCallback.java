/*
 * Handles the manager-seat response for RoomManagerDialog: on success it passes managerPlaceInfos
 * to owner.updateWidget. It skips the update when the owner's activity is no longer alive or the
 * response lacks data or the seat list.
 */
package com.za.youth.ui.live_video.dialog;

import com.za.youth.framework.network.ApiResponse;
import com.za.youth.framework.network.ResponseCallback;
import com.za.youth.ui.live_video.entity.ManagerSeatListEntity;

class ManagerPlaceCallback extends ResponseCallback<ApiResponse<ManagerSeatListEntity>> {

    final RoomManagerDialog owner;

    ManagerPlaceCallback(RoomManagerDialog owner) {
        this.owner = owner;
    }

    @Override
    public void onSuccess(ApiResponse<ManagerSeatListEntity> response) {
        if (!owner.isActivityAlive() || response.data == null || response.data.managerPlaceInfos == null) {
            return;
        }

        owner.updateWidget(response.data.managerPlaceInfos);

    }

}
