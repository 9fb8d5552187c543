/*
 * Handles the reply to KtvMusicPresenter.searchFirstPage the same way FirstPageCallback handles
 * the song list. Matches go to onSingingList and page advances. Failures report onSongLoadError,
 * and every path hides the progress.
 */
package com.za.youth.ui.live_video.presenter;

import com.za.youth.framework.network.ApiResponse;
import com.za.youth.framework.network.ResponseCallback;
import com.za.youth.ui.live_video.entity.SongListResult;

/**
 * 第一页歌曲回调
 */
class SearchFirstCallback extends ResponseCallback<ApiResponse<SongListResult>> {
    final KtvMusicPresenter presenter;

    SearchFirstCallback(KtvMusicPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onSuccess(ApiResponse<SongListResult> response) {
        SongListResult listResultSongListResult = response.data;
        if (listResultSongListResult != null && listResultSongListResult.list != null) {
            presenter.view.onSingingList(listResultSongListResult.list, listResultSongListResult.hasNext, listResultSongListResult.count, listResultSongListResult.orderPrice);
            // Moves page from 1 to 2 after a non-null list, even an empty one, so a following
            // searchNextPage asks for page 2.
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
