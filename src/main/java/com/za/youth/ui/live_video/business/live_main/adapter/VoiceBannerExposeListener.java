/*
 * Reports an exposure event for each slide the voice-list carousel shows, under the same resource
 * key and description as the live-list banner.
 */
package com.za.youth.ui.live_video.business.live_main.adapter;

import android.app.Activity;

import com.talreren.base.ActivityStack;
import com.za.youth.analytics3.AccessPointEvent;
import com.za.youth.ui.live_video.business.live_main.RecommendMainFragment;
import com.za.youth.ui.live_video.business.live_main.model.BannerListResult;
import com.za.youth.ui.main.MainActivity;
import com.za.youth.widget.autosrcoll_banner_listview.AutoScrollBanner;

class VoiceBannerExposeListener implements AutoScrollBanner.OnBannerChangedListener {
    final LiveVoiceAdapter adapter;
    final int position;
    final BannerListResult bannerData;

    VoiceBannerExposeListener(LiveVoiceAdapter adapter, int position, BannerListResult bannerData) {
        this.adapter = adapter;
        this.position = position;
        this.bannerData = bannerData;
    }

    @Override
    public void onBannerChanged(int position) {
        Activity currentTopAct = ActivityStack.getInstance().getTop();
        // Events count only while MainActivity is on top and showing RecommendMainFragment. Unlike
        // the live-list version, no adapter state is written.
        if (currentTopAct instanceof MainActivity && ((MainActivity) currentTopAct).getCurrentFragment() instanceof RecommendMainFragment) {
            // this.position is the banner's adapter row, sent one-based. The position argument
            // picks the slide's picUrl and must be a valid index into bannerData.list.
            AccessPointEvent.newInstance()
                    .setResourceKey("SFLiveListBanner")
                    .setAccessPoint(1)
                    .setAccessPointDesc("\u76f4\u64ad\u5217\u8868Banner\u66dd\u5149")
                    .setExtInt1(this.position + 1)
                    .setExtString1(bannerData.list.get(position).picUrl)
                    .report();
        }
    }
}
