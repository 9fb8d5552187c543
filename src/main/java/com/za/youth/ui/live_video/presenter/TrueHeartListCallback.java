/*
 * Turns the ranking reply from TrueHeartListPresenter.loadTrueHeartList into dialog states. Each
 * outcome first ends loading; then success binds the data, a server failure shows the empty list
 * and a thrown error shows the load error state.
 */
package com.za.youth.ui.live_video.presenter;

import com.za.youth.framework.network.ApiResponse;
import com.za.youth.framework.network.ResponseCallback;
import com.za.youth.ui.live_video.entity.ContributorRankEntity;
import com.za.youth.ui.live_video.entity.LiveViewerEntity;

class TrueHeartListCallback extends ResponseCallback<ApiResponse<ContributorRankEntity<LiveViewerEntity>>> {
    final TrueHeartListPresenter presenter;

    TrueHeartListCallback(TrueHeartListPresenter trueHeartListPresenter) {
        this.presenter = trueHeartListPresenter;
    }

    @Override
    public void onSuccess(ApiResponse<ContributorRankEntity<LiveViewerEntity>> response) {
        // stopLoading runs first in every branch, so the dialog never keeps its loading state
        // after a reply.
        presenter.view.stopLoading();
        presenter.view.bindData(response.data);
    }

    @Override
    public void onFailure(String errorCode, String errorDesc) {
        super.onFailure(errorCode, errorDesc);
        presenter.view.stopLoading();
        presenter.view.showEmptyList();
    }

    @Override
    public void onError(Throwable throwable) {
        super.onError(throwable);
        presenter.view.stopLoading();
        presenter.view.showLoadError();
    }
}
