/*
 * Passes the live-record statistics fetched by CastlePresenter.loadCastleLiveRecord to the view's
 * showAlbumData.
 */
package com.za.youth.ui.profile.presenter;

import com.za.youth.framework.network.ApiResponse;
import com.za.youth.framework.http.ResponseCallback;
import com.za.youth.ui.profile.model.LiveRoomStats;

class CastleLiveRecordCallback extends ResponseCallback<ApiResponse<LiveRoomStats>> {
    final CastlePresenter presenter;

    CastleLiveRecordCallback(CastlePresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onSuccess(ApiResponse<LiveRoomStats> response) {
        // A null payload returns early and leaves the view as it was.
        if (response.data == null) {
            return;
        }
        presenter.view.showAlbumData(response.data);
    }
}
