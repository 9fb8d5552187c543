/*
 * View contract for the live main screen. It covers recommendation data, paged recommended and
 * live items with hasMore flags, a start prompt, showing or hiding a live header built from
 * AudioSettings, a join prompt, refresh completion and loading state. showLiveItem takes the
 * live_main.model LiveConfig, unlike showStartPrompt, which takes the live_start one.
 */
package com.za.youth.ui.live_video.business.live_main.contract;

import com.za.youth.ui.live_video.business.live_main.model.AudioSettings;
import com.za.youth.ui.live_video.business.live_main.model.LiveHomeData;
import com.za.youth.ui.live_video.business.live_start.model.LiveConfig;
import com.talreren.base.view.BaseView;

public interface LiveMainListener extends BaseView {

    void showRecommend(LiveHomeData homeData);

    void showRecommendItem(LiveHomeData data, boolean hasMore);

    void showStartPrompt(LiveConfig liveConfig);

    void showLiveItem(com.za.youth.ui.live_video.business.live_main.model.LiveConfig listData, boolean hasMore);

    void showLiveHeader(AudioSettings audioSettings);

    void hideLiveHeader();

    void onRefreshComplete();

    void showJoinPrompt();

    void showLoading();

    void hideLoading();
}
