/*
 * Handles KtvMusicPresenter.loadNextPage replies. A non-empty page advances the shared page
 * counter and is appended through onAllSongList. A failure or error only tells the view that
 * loading has finished.
 */
package com.za.youth.ui.live_video.presenter;

import com.za.youth.framework.network.ApiResponse;
import com.za.youth.framework.network.ResponseCallback;
import com.za.youth.ui.live_video.entity.SongListResult;

/**
 * 分页回调
 */
class NextPageCallback extends ResponseCallback<ApiResponse<SongListResult>> {
    final KtvMusicPresenter presenter;

    NextPageCallback(KtvMusicPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onSuccess(ApiResponse<SongListResult> response) {
        SongListResult listResult = response.data;
        // A null or empty list leaves page unchanged and calls no view method, so a repeat call
        // asks for the same page again.
        if (listResult != null && listResult.list != null && !listResult.list.isEmpty()) {
            presenter.page++;
            presenter.view.onAllSongList(listResult.list, listResult.hasNext);
        }
    }

    @Override
    public void onFailure(String errorCode, String errorMessage) {
        super.onFailure(errorCode, errorMessage);
        presenter.view.onSongLoadFinish();
    }

    @Override
    public void onError(Throwable e) {
        super.onError(e);
        presenter.view.onSongLoadFinish();
    }
}
