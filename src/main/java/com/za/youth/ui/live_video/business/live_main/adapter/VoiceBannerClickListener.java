/*
 * Voice-list counterpart of the live banner click handler. A tap on slide pos sets the voice
 * adapter's routerEntity type, opens a web page or routes by type, then reports the click under
 * the same resource key as the live list.
 */
package com.za.youth.ui.live_video.business.live_main.adapter;

import android.text.TextUtils;

import com.alibaba.android.arouter.facade.Postcard;
import com.za.youth.analytics3.AccessPointEvent;
import com.za.youth.router.ZARouter;
import com.za.youth.ui.live_video.business.live_main.model.BannerListResult;
import com.za.youth.widget.autosrcoll_banner_listview.AutoScrollBanner;

class VoiceBannerClickListener implements AutoScrollBanner.OnItemClickListener {
    final LiveVoiceAdapter adapter;
    final BannerListResult bannerData;
    final int position;

    VoiceBannerClickListener(LiveVoiceAdapter adapter, BannerListResult bannerData, int position) {
        this.adapter = adapter;
        this.bannerData = bannerData;
        this.position = position;
    }

    @Override
    public void onItemClick(int pos) {
        adapter.routerEntity.directType = bannerData.list.get(pos).type;
        String linkURL = bannerData.list.get(pos).linkURL;
        // directType was just set to the slide type, so this reads as type 1 or 2105 with a link
        // beginning with http. Other non-zero types use the router entity, and type 0 opens
        // nothing.
        if (((bannerData.list.get(pos).type == 1 || adapter.routerEntity.directType == 2105)
                && (!TextUtils.isEmpty(linkURL) && linkURL.startsWith("http")))) {
            Postcard postcard = ZARouter.getInstance().getARouter("/html/BaseHtmlActivity");
            postcard.withString("url", linkURL);
            postcard.navigation(adapter.context);
        } else if (bannerData.list.get(pos).type != 0) {
            ZARouter.getInstance().gotoActivity(adapter.routerEntity);
        }
        // Unlike the live list, no extra event is sent for type 2117.
        AccessPointEvent.newInstance()
                .setResourceKey("SFLiveListBanner")
                .setAccessPoint(2)
                .setAccessPointDesc("\u76f4\u64ad\u5217\u8868Banner\u70b9\u51fb")
                .setExtInt1(position + 1)
                .setExtString1(bannerData.list.get(pos).picUrl)
                .report();
    }
}
