/*
 * Handles KtvMusicPresenter.searchNextPage replies. A non-empty page advances the shared page
 * counter and is appended through onAllSongList. An empty or missing page, a failure and an error
 * all end with onSongLoadFinish.
 */
package com.za.youth.ui.live_video.presenter;

import com.za.youth.framework.network.ApiResponse;
import com.za.youth.framework.network.ResponseCallback;
import com.za.youth.ui.live_video.entity.SongListResult;

/**
 * 分页回调
 */
class SearchCallback extends ResponseCallback<ApiResponse<SongListResult>> {
    final KtvMusicPresenter presenter;

    SearchCallback(KtvMusicPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onSuccess(ApiResponse<SongListResult> response) {
        SongListResult listResult = response.data;
        // Unlike NextPageCallback, the else branch also reports that loading has finished, so the
        // view hears back even for an empty result.
        if (listResult != null && listResult.list != null && !listResult.list.isEmpty()) {
            presenter.page++;
            presenter.view.onAllSongList(listResult.list, listResult.hasNext);
        } else {
            presenter.view.onSongLoadFinish();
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
