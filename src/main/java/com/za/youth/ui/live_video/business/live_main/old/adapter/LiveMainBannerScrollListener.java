/*
 * Uploads an exposure event each time a live list banner group shows a new slide, and stores that
 * slide index in the adapter's headerCount.
 */
package com.za.youth.ui.live_video.business.live_main.old.adapter;

import com.za.youth.analytics3.AccessPointEvent;
import com.za.youth.ui.live_video.business.live_main.model.BannerListResult;
import com.za.youth.widget.autosrcoll_banner_listview.AutoScrollBanner;

class LiveMainBannerScrollListener implements AutoScrollBanner.OnBannerChangedListener {

  final LiveMainAdapter adapter;
  final int position;
  final BannerListResult bannerGroup;

  LiveMainBannerScrollListener(
    LiveMainAdapter adapter, int position, BannerListResult bannerGroup) {
    this.adapter = adapter;
    this.position = position;
    this.bannerGroup = bannerGroup;
  }

  @Override
  public void onBannerChanged(int i) {
    // Does nothing while the fragment is null, detached, or has its rankUrl flag set.
    if (adapter.fragment != null && !adapter.fragment.isDetached()
      && !adapter.fragment.rankUrl) {
      adapter.headerCount = i;
      // position is reported one-based, and i indexes bannerGroup.list directly, so it must be a
      // valid slide index.
      AccessPointEvent.newInstance()
        .setResourceKey("SFLiveListBanner").setAccessPoint(1)
        .setAccessPointDesc("直播列表Banner曝光").setExtInt1(position + 1)
        .setExtString1(bannerGroup.list.get(i).picUrl).upload();
    }
  }
}
