/*
 * Reports banner exposure analytics each time the live-list carousel changes slide, and records
 * the shown slide in the adapter's selectedIndex.
 */
package com.za.youth.ui.live_video.business.live_main.adapter;

import android.app.Activity;

import com.talreren.base.ActivityStack;
import com.za.youth.analytics3.AccessPointEvent;
import com.za.youth.ui.live_video.business.live_main.RecommendMainFragment;
import com.za.youth.ui.live_video.business.live_main.model.BannerListResult;
import com.za.youth.ui.main.MainActivity;
import com.za.youth.widget.autosrcoll_banner_listview.AutoScrollBanner;

class LiveBannerExposeListener implements AutoScrollBanner.OnBannerChangedListener {
    final LiveVideoAdapter adapter;
    final int position;
    final BannerListResult bannerData;

    LiveBannerExposeListener(LiveVideoAdapter adapter, int position, BannerListResult bannerData) {
        this.adapter = adapter;
        this.position = position;
        this.bannerData = bannerData;
    }

    @Override
    public void onBannerChanged(int position) {
        // Events count only while the top activity is MainActivity showing RecommendMainFragment.
        // Otherwise neither the event nor selectedIndex changes, so selectedIndex keeps its
        // earlier value.
        Activity currentTopAct = ActivityStack.getInstance().getTop();
        if (currentTopAct instanceof MainActivity && ((MainActivity) currentTopAct).getCurrentFragment() instanceof RecommendMainFragment) {
            adapter.selectedIndex = position;
            // The parameter position shadows the field. this.position is the banner's adapter row
            // and is reported one-based, while position indexes the slide list.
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
