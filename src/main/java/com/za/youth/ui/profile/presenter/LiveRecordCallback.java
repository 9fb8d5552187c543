/*
 * Passes the live-record statistics loaded by ShowcasePresenter.loadLiveRecord to the view's
 * showAlbumInfo. A null payload returns early and the view stays as it was.
 */
package com.za.youth.ui.profile.presenter;

import com.za.youth.framework.network.ApiResponse;
import com.za.youth.framework.http.ResponseCallback;
import com.za.youth.ui.profile.model.LiveRoomStats;

class LiveRecordCallback extends ResponseCallback<ApiResponse<LiveRoomStats>> {
    final ShowcasePresenter presenter;

    LiveRecordCallback(ShowcasePresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onSuccess(ApiResponse<LiveRoomStats> response) {
        if (response.data == null) {
            return;
        }
        presenter.view.showAlbumInfo(response.data);
    }
}
