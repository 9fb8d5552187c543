/*
 * View callbacks for recommendation data, paged recommended and live items with hasMore flags, a
 * start prompt, refresh completion and loading state. Two different LiveConfig types appear here:
 * the start prompt's comes from live_start, while the live list's comes from live_main.model.
 */
package com.za.youth.ui.live_video.business.live_main.contract;

import com.za.youth.ui.live_video.business.live_main.model.LiveHomeData;
import com.za.youth.ui.live_video.business.live_start.model.LiveConfig;
import com.talreren.base.view.BaseView;

public interface LiveMainEventListener extends BaseView {

    void onRecommendChanged(LiveHomeData homeData);

    void onRecommendItemChanged(LiveHomeData data, boolean hasMore);

    void onStartPrompt(LiveConfig liveConfig);

    void onLiveItemChanged(com.za.youth.ui.live_video.business.live_main.model.LiveConfig listData, boolean hasMore);

    void onRefreshComplete();

    void showLoading();

    void hideLoading();
}
