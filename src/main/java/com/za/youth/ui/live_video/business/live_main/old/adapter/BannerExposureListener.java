/*
 * Reports a banner exposure each time the auto-scrolling banner shows a new item, but only while
 * the owning fragment is attached and not hidden to the user. It also records the shown index on
 * the adapter.
 */
package com.za.youth.ui.live_video.business.live_main.old.adapter;

import com.za.youth.analytics3.AccessPointEvent;
import com.za.youth.ui.live_video.business.live_main.model.BannerListResult;
import com.za.youth.widget.autosrcoll_banner_listview.AutoScrollBanner;

/**
 * 直播列表banner曝光
 *
 */
class BannerExposureListener implements AutoScrollBanner.OnBannerChangedListener {
    final RecommendVoiceAdapter adapter;
    final int position;
    final BannerListResult bannerData;

    BannerExposureListener(RecommendVoiceAdapter adapter, int position, BannerListResult bannerData) {
        this.adapter = adapter;
        this.position = position;
        this.bannerData = bannerData;
    }

    @Override
    public void onBannerChanged(int index) {
        // A missing, detached or hidden fragment means the item was not seen, so neither the index
        // nor an event is recorded.
        if (adapter.liveFragment == null || adapter.liveFragment.isDetached()) {
            return;
        }
        if (adapter.liveFragment.isHiddenToUser) {
            return;
        }
        // headerIndex only tracks items that were reported as seen.
        adapter.headerIndex = index;
        // Same resource key as the click event, but access point 1.
        AccessPointEvent.newInstance()
                .setResourceKey("SFLiveListBanner")
                .setAccessPoint(1)
                .setAccessPointDesc("直播列表Banner曝光")
                .setExtInt1(this.position + 1)
                .setExtString1(bannerData.list.get(index).picUrl)
                .upload();
    }
}
