/*
 * Handles the reply to KtvMusicPresenter.loadFirstPage. A list goes to onSingingList with its
 * next-page flag, count and order price, and the shared page counter advances. Either kind of
 * failure reports onSongLoadError, and every path hides the progress.
 */
package com.za.youth.ui.live_video.presenter;

import com.za.youth.framework.network.ApiResponse;
import com.za.youth.framework.network.ResponseCallback;
import com.za.youth.ui.live_video.entity.SongListResult;

/**
 * 第一页歌曲回调
 */
class FirstPageCallback extends ResponseCallback<ApiResponse<SongListResult>> {
    final KtvMusicPresenter presenter;

    FirstPageCallback(KtvMusicPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onSuccess(ApiResponse<SongListResult> response) {
        SongListResult listResult = response.data;
        if (listResult != null && listResult.list != null) {
            presenter.view.onSingingList(listResult.list, listResult.hasNext, listResult.count, listResult.orderPrice);
            // Runs after the view update and also for an empty but non-null list. Page goes from 1
            // to 2, so a following loadNextPage asks for page 2.
            presenter.page++;
        }
        presenter.view.hideProgress();
    }

    @Override
    public void onFailure(String errorCode, String errorMessage) {
        super.onFailure(errorCode, errorMessage);
        presenter.view.onSongLoadError();
        presenter.view.hideProgress();
    }

    @Override
    public void onError(Throwable e) {
        super.onError(e);
        presenter.view.onSongLoadError();
        presenter.view.hideProgress();
    }
}
