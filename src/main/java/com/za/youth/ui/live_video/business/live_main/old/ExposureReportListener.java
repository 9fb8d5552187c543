/*
 * Turns a batch of visible adapter positions into analytics records and uploads them in one batch.
 * Each position that holds a LiveRoom adds a page event, marked as head at position 0 and as list
 * item elsewhere, plus an access-point record. Each position that holds a BannerListResult adds a
 * banner exposure record while the fragment's adapter has selected index 0, plus one record per
 * banner item whose type equals 2117. It reads the fragment's liveAdapter at the moment of the
 * callback, so what gets reported follows that adapter's current items and selection.
 */
package com.za.youth.ui.live_video.business.live_main.old;

import com.za.youth.analytics3.AccessPointEvent;
import com.za.youth.analytics3.PageEvent;
import com.za.youth.statistics.bean.ReporterBean;
import com.za.youth.ui.live_video.business.live_main.model.BannerItem;
import com.za.youth.ui.live_video.business.live_main.model.BannerListResult;
import com.za.youth.ui.live_video.business.live_main.model.BaseLiveModel;
import com.za.youth.ui.live_video.business.live_main.model.LiveRoom;
import com.talreren.base.util.CollectionUtils;
import com.talreren.base.widget.recyclerview.xrecylerview.ScrollListeners;

import java.util.ArrayList;
import java.util.List;

/**
 * Scroll listener whose only shown callback is onExposure; it holds the video fragment to reach
 * its adapter.
 */
class ExposureReportListener implements ScrollListeners.OnScrollListener {
    final OldLiveVideoFragment fragment;
    ExposureReportListener(OldLiveVideoFragment liveVideoFragment) {
        this.fragment = liveVideoFragment;
    }

    @Override
    public void onExposure(List<Integer> list) {
        PageEvent pageEvent = PageEvent.createViewEvent();
        AccessPointEvent accessPointEvent = AccessPointEvent.newInstance();
        List<ReporterBean> arrayList = new ArrayList<>();

        //列表项曝光
        if (list != null && fragment.liveAdapter != null && CollectionUtils.isNotEmpty(fragment.liveAdapter.getItems())) {
            for (Integer num : list) {
                // The range check skips negative positions and positions past the end, for example
                // a stale position left after the list shrank.
                if (CollectionUtils.isNotEmpty(fragment.liveAdapter.getItems()) && num >= 0 && num < fragment.liveAdapter.getItems().size()) {
                    LiveRoom liveRoom = null;
                    // Both branches pick the same item; the only difference is that a non-LiveRoom
                    // at position 0 leaves liveRoom null, so the position is skipped.
                    if (num == 0 && fragment.liveAdapter.getItems().get(0) instanceof LiveRoom) {
                        liveRoom = (LiveRoom) fragment.liveAdapter.getItems().get(0);
                    } else {
                        BaseLiveModel baseLiveModel = fragment.liveAdapter.getItems().get(num);
                        if (baseLiveModel instanceof LiveRoom) {
                            liveRoom = (LiveRoom) baseLiveModel;
                        }
                    }
                    if (liveRoom != null) {
                        if (num == 0) {
                            arrayList.add(pageEvent.setPageName("LiveHomePage").setElementName("HeadRecommendLabelView").setOperType(!liveRoom.isInLinkMic ? "Waiting" : "Linking").setReceiverId(Integer.valueOf(liveRoom.anchorID)).setContentId(Integer.valueOf(liveRoom.anchorID)).createBean());
                        } else {
                            // List items get a 0-based LocId that leaves out the head. For
                            // example, num 3 gives LocId 2.
                            arrayList.add(pageEvent.setPageName("LiveHomePage").setElementName("RecommendListLabelView").setOperType(!liveRoom.isInLinkMic ? "Waiting" : "Linking").setLocId( num - 1).setReceiverId(Integer.valueOf(liveRoom.anchorID)).setContentId(Integer.valueOf(liveRoom.anchorID)).createBean());
                        }
                        // ExtInt1 is the 1-based position, so num 3 gives 4. ExtInt2 is 2 while
                        // the room is in link mic and 1 otherwise. ExtString2 "1" is the value the
                        // voice tab replaces with "2".
                        arrayList.add(accessPointEvent.reset().setResourceKey("SFLiveList").setAccessPoint(1).setAccessPointDesc("列表项曝光").setExtInt1(num + 1).setExtInt2(liveRoom.isInLinkMic ? 2 : 1).setExtString1(liveRoom.channel).setExtString2("1").createBean());
                    }
                }
            }
        }

        //banner曝光
        if (list == null || fragment.liveAdapter == null || !CollectionUtils.isNotEmpty(fragment.liveAdapter.getItems()))
            return;

        // Unlike the loop above, this loop checks only the upper bound before calling get(num).
        for (Integer num : list) {
            if (num < fragment.liveAdapter.getItems().size() && ((fragment.liveAdapter.getItems().get(num)) instanceof BannerListResult) && fragment.liveAdapter.getSelectedIndex() == 0) {
                BannerListResult bannerListResult = (BannerListResult) fragment.liveAdapter.getItems().get(num);
                // Only the first banner is reported, by its picUrl, so an empty or null first
                // entry skips this position, including the type scan below.
                if (CollectionUtils.isEmpty(bannerListResult.list) || bannerListResult.list.get(0) == null)
                    continue;
                arrayList.add(accessPointEvent.reset().setResourceKey("SFLiveListBanner").setAccessPoint(1).setAccessPointDesc("直播列表Banner曝光").setExtInt1(num + 1).setExtString1(bannerListResult.list.get(0).picUrl).createBean());
            }
            // Unlike the check above, this one does not depend on the selected index, so entry
            // exposures are reported on any selection.
            if (num < fragment.liveAdapter.getItems().size() && (fragment.liveAdapter.getItems().get(num)) instanceof BannerListResult) {

                BannerListResult bannerListResult = (BannerListResult) fragment.liveAdapter.getItems().get(num);
                if (CollectionUtils.isEmpty(bannerListResult.list))
                    continue;
                for (BannerItem bannerViewData : bannerListResult.list) {
                    if (bannerViewData.type == 2117) {
                        arrayList.add(accessPointEvent.reset().setResourceKey("SFLiveList").setAccessPoint(5).setAccessPointDesc("视频直播列表中语音直播间入口曝光").createBean());
                    }
                }
            }
        }

        // A single upload carries the whole batch, and nothing is sent when no position matched.
        if (arrayList.size() > 0) {
            pageEvent.addBeans(arrayList).upload();
        }
    }
}
