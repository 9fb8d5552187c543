/*
 * View callbacks, on top of BaseView, that deliver banner recommendation data, further recommended
 * items with a hasMore flag, a start-prompt config and a refresh signal.
 */
package com.za.youth.ui.live_video.business.live_main.contract;

import com.za.youth.ui.live_video.business.live_main.model.LiveHomeData;
import com.za.youth.ui.live_video.business.live_start.model.LiveConfig;
import com.talreren.base.view.BaseView;

public interface LiveBannerListener extends BaseView {

    void onBannerRecommend(LiveHomeData homeData);

    void onBannerRecommendItem(LiveHomeData data, boolean hasMore);

    void onBannerStartPrompt(LiveConfig liveConfig);

    void onBannerRefresh();
}
