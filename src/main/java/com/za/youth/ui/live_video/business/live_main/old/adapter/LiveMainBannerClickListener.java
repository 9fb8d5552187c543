/*
 * Handles a tap on one banner slide in the live list. It picks a destination from the tapped
 * entry's type and link, navigates there, then uploads click analytics. Before routing, it writes
 * into the adapter's shared routerEntity, so that entity must already be set up on the adapter.
 */
package com.za.youth.ui.live_video.business.live_main.old.adapter;

import android.text.TextUtils;

import com.za.youth.analytics3.AccessPointEvent;
import com.za.youth.router.ZARouter;
import com.za.youth.ui.live_video.business.live_main.model.BannerListResult;
import com.za.youth.widget.autosrcoll_banner_listview.AutoScrollBanner;
import com.alibaba.android.arouter.facade.Postcard;

class LiveMainBannerClickListener implements AutoScrollBanner.OnItemClickListener {

  final LiveMainAdapter adapter;
  final BannerListResult bannerGroup;
  /**
   * index is the banner group's position in the adapter. Analytics reports it one-based.
   */
  final int index;

  LiveMainBannerClickListener(
    LiveMainAdapter adapter, BannerListResult bannerGroup, int index) {
    this.adapter = adapter;
    this.bannerGroup = bannerGroup;
    this.index = index;
  }

  @Override
  public void onItemClick(int position) {
    // Writes the tapped type into the adapter-wide routerEntity, which gotoActivity reads below.
    // Other fields of that entity keep whatever the adapter put there.
    adapter.routerEntity.directType = bannerGroup.list.get(position).type;
    String linkUrl = bannerGroup.list.get(position).linkURL;
    // directType was just set to this same type, so bn is true exactly when the type is 1 or 2105.
    boolean bn = bannerGroup.list.get(position).type == 1
      || adapter.routerEntity.directType == 2105;
    // The web page route needs bn plus a link beginning with http. Otherwise any non-zero type
    // routes through routerEntity: type 1 with an empty link ends up there, while type 0 with no
    // web match navigates nowhere.
    if (bn && !TextUtils.isEmpty(linkUrl) && linkUrl
      .startsWith("http")) {
      Postcard postcard = ZARouter.getInstance()
        .getARouter("/html/BaseHtmlActivity");
      postcard.withString("url", linkUrl);
      postcard.navigation(adapter.context);
    } else if (bannerGroup.list.get(position).type != 0) {
      ZARouter.getInstance().gotoActivity(adapter.routerEntity);
    }
    AccessPointEvent.newInstance()
      .setResourceKey("SFLiveListBanner").setAccessPoint(2)
      .setAccessPointDesc("直播列表Banner点击").setExtInt1(index + 1)
      .setExtString1(bannerGroup.list.get(position).picUrl)
      .upload();
    // Type 2117 sends a second event on top of the banner click event above.
    if (bannerGroup.list.get(position).type == 2117) {
      AccessPointEvent.newInstance()
        .setResourceKey("SFLiveList").setAccessPoint(6)
        .setAccessPointDesc("视频直播列表中语音直播间入口点击").upload();
    }
  }
}
