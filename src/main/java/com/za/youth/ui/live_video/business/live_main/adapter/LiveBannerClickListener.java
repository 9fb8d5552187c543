/*
 * Turns a tap on a live-list banner slide into navigation and click analytics. The slide comes
 * from bannerData.list at the carousel index pos, while position is the banner's row in the
 * adapter and is only reported.
 */
package com.za.youth.ui.live_video.business.live_main.adapter;

import android.text.TextUtils;

import com.alibaba.android.arouter.facade.Postcard;
import com.za.youth.analytics3.AccessPointEvent;
import com.za.youth.router.ZARouter;
import com.za.youth.ui.live_video.business.live_main.model.BannerListResult;
import com.za.youth.widget.autosrcoll_banner_listview.AutoScrollBanner;

class LiveBannerClickListener implements AutoScrollBanner.OnItemClickListener {
    final LiveVideoAdapter adapter;
    final BannerListResult bannerData;
    final int position;

    LiveBannerClickListener(LiveVideoAdapter adapter, BannerListResult bannerData, int position) {
        this.adapter = adapter;
        this.bannerData = bannerData;
        this.position = position;
    }

    @Override
    public void onItemClick(int pos) {
        // This is written into the adapter's shared routerEntity first, so the type-based route
        // below uses this slide's type.
        adapter.routerEntity.directType = bannerData.list.get(pos).type;
        String linkURL = bannerData.list.get(pos).linkURL;
        // A web page opens only for type 1 or 2105 with a link starting with http. Type 1 with an
        // empty link falls through and routes by type, and type 0 navigates nowhere.
        if (((bannerData.list.get(pos).type == 1 || adapter.routerEntity.directType == 2105)
                && (!TextUtils.isEmpty(linkURL) && linkURL.startsWith("http")))) {
            Postcard postcard = ZARouter.getInstance().getARouter("/html/BaseHtmlActivity");
            postcard.withString("url", linkURL);
            postcard.navigation(adapter.context);
        } else if (bannerData.list.get(pos).type != 0) {
            ZARouter.getInstance().gotoActivity(adapter.routerEntity);
        }
        // This is reported after every tap, type 0 included. extInt1 is one-based, so row 0
        // reports 1.
        AccessPointEvent.newInstance()
                .setResourceKey("SFLiveListBanner")
                .setAccessPoint(2)
                .setAccessPointDesc("\u76f4\u64ad\u5217\u8868Banner\u70b9\u51fb")
                .setExtInt1(position + 1)
                .setExtString1(bannerData.list.get(pos).picUrl)
                .report();
        if (bannerData.list.get(pos).type == 2117) {
            AccessPointEvent.newInstance()
                    .setResourceKey("SFLiveList")
                    .setAccessPoint(6)
                    .setAccessPointDesc("\u89c6\u9891\u76f4\u64ad\u5217\u8868\u4e2d\u8bed\u97f3\u76f4\u64ad\u95f4\u5165\u53e3\u70b9\u51fb")
                    .report();
        }
    }
}
