/*
 * Handles a tap on one item of the live-list banner: it picks a navigation path from the tapped
 * item's type and link, then uploads a click analytics event. The adapter supplies the shared
 * router entity and the context. The captured position is the banner's row in the list, which is
 * separate from the item index passed in.
 */
package com.za.youth.ui.live_video.business.live_main.old.adapter;

import android.text.TextUtils;

import com.alibaba.android.arouter.facade.Postcard;
import com.za.youth.analytics3.AccessPointEvent;
import com.za.youth.router.ZARouter;
import com.za.youth.ui.live_video.business.live_main.model.BannerListResult;
import com.za.youth.widget.autosrcoll_banner_listview.AutoScrollBanner;

/**
 * 直播列表banner点击跳转
 *
 */
class BannerClickListener implements AutoScrollBanner.OnItemClickListener {
    /**
     * Supplies routerEntity, whose directType is overwritten on each tap, and the context used for
     * web navigation.
     */
    final RecommendVoiceAdapter adapter;
    final BannerListResult bannerData;
    final int position;

    BannerClickListener(RecommendVoiceAdapter adapter, BannerListResult bannerData, int position) {
        this.adapter = adapter;
        this.bannerData = bannerData;
        this.position = position;
    }

    @Override
    public void onItemClick(int index) {
        adapter.routerEntity.directType = bannerData.list.get(index).type; // 设置跳转的type附加值
        String linkURL = bannerData.list.get(index).linkURL;

        // directType was just set to the item's type, so this tests for type 1 or 2105. Either
        // type opens the web page only with a non-empty link starting with "http", which includes
        // "https"; for example, type 1 with an empty link falls to the next branch.
        if ((bannerData.list.get(index).type == 1 || adapter.routerEntity.directType == 2105)
                && !TextUtils.isEmpty(linkURL) && linkURL.startsWith("http")) {
            Postcard aRouter = ZARouter.getInstance().getARouter("/html/BaseHtmlActivity");
            aRouter.withString("url", linkURL);
            aRouter.navigation(adapter.context);
        } else if (bannerData.list.get(index).type != 0) {
            ZARouter.getInstance().gotoActivity(adapter.routerEntity);
        }

        // Uploaded on every tap whatever branch ran, with access point 2 and a one-based row, so
        // position 0 is reported as 1.
        AccessPointEvent.newInstance()
                .setResourceKey("SFLiveListBanner")
                .setAccessPoint(2)
                .setAccessPointDesc("直播列表Banner点击")
                .setExtInt1(this.position + 1)
                .setExtString1(bannerData.list.get(index).picUrl)
                .upload();
    }
}
