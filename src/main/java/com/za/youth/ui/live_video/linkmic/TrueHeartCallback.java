package com.za.youth.ui.live_video.linkmic;

import com.za.youth.ui.live_video.entity.ContributorRankEntity;
import com.za.youth.ui.live_video.entity.LiveViewerEntity;

/**
 * The true-heart list's view: a page of the ranking, the end of loading, an empty list, a failed
 * load.
 */
public interface TrueHeartCallback {
    void bindData(ContributorRankEntity<LiveViewerEntity> contributorRankEntity);

    void stopLoading();

    void showEmptyList();

    void showLoadError();
}
