/*
 * Turns a batch of exposed list positions from the video fragment's adapter into analytics beans
 * and reports them together. A first pass over the positions adds, for each LiveRoom item, one
 * page-view bean and one "SFLiveList" access-point bean. A second pass over the same positions
 * handles BannerListResult items: it logs a banner exposure, and one extra access-point-5 bean for
 * each item of type 2117. All beans collect in one list and are sent through the page event in a
 * single report() call, and only if the list is not empty.
 */
package com.za.youth.ui.live_video.business.live_main;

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

class LiveVideoExposureListener implements ScrollListeners.OnScrollListener {
    final LiveVideoFragment fragment;

    LiveVideoExposureListener(LiveVideoFragment liveVideoFragment) {
        fragment = liveVideoFragment;
    }


    @Override
    public void onExposure(List<Integer> list) {
        PageEvent pageEvent;
        // The same pageEvent2 builds every page-view bean and then carries the whole list when it
        // is reported at the end.
        PageEvent pageEvent2 = PageEvent.createViewEvent();
        // One AccessPointEvent object is reused for every bean, so reset() is called before each
        // one is filled in.
        AccessPointEvent accessPointUploadEvent = AccessPointEvent.create();
        List<ReporterBean> arrayList = new ArrayList<>();
        // The whole pass is skipped when the list is null, the adapter is null or it has no items.
        if (list != null && fragment.adapter != null && CollectionUtils.isNotEmpty(fragment.adapter.getItems())) {
            for (Integer num : list) {
                // Positions outside [0, size) are dropped, so a stale index from a list that has
                // shrunk is ignored rather than read.
                if (CollectionUtils.isNotEmpty(fragment.adapter.getItems()) && num.intValue() >= 0 && num.intValue() < fragment.adapter.getItems().size()) {
                    LiveRoom liveRoom = null;
                    int i;
                    // Position 0 is read directly when it holds a LiveRoom; any other item there
                    // falls through to the general cast below.
                    if (num.intValue() == 0 && (fragment.adapter.getItems().get(0) instanceof LiveRoom)) {
                        liveRoom = (LiveRoom) fragment.adapter.getItems().get(0);
                    } else {
                        // Items are cast to BaseLiveModel before the LiveRoom check, so
                        // non-LiveRoom entries such as banners leave liveRoom null and add no
                        // beans.
                        BaseLiveModel baseLiveModel = (BaseLiveModel) fragment.adapter.getItems().get(num);
                        if ((baseLiveModel instanceof LiveRoom)) {
                            liveRoom = (LiveRoom) baseLiveModel;
                        }
                    }
                    if (liveRoom != null) {
                        i = num.intValue();
                        // 位置 0 为头部推荐位
                        if (i == 0) {
                            // The head slot gets its own element name and no locId.
                            pageEvent = pageEvent2.setPageName("LiveHomePage").setElementName("HeadRecommendLabelView");
                            arrayList.add(pageEvent.setOperType(liveRoom.isInLinkMic ? "Linking" : "Waiting").setReceiverId(liveRoom.anchorID).setContentId(liveRoom.anchorID).createBean());
                        } else {
                            pageEvent = pageEvent2.setPageName("LiveHomePage").setElementName("RecommendListLabelView");
                            // List entries carry a zero-based locId that leaves out the head slot:
                            // adapter position 3 gives locId 2.
                            arrayList.add(pageEvent.setOperType(liveRoom.isInLinkMic ? "Linking" : "Waiting").setLocId(num.intValue() - 1).setReceiverId(liveRoom.anchorID).setContentId(liveRoom.anchorID).createBean());
                        }
                        // extInt1 is the one-based position (position 3 gives 4), and extInt2 is 2
                        // while the anchor is in link-mic, otherwise 1. extString2 "1" marks the
                        // video list; the voice listener sends "2".
                        arrayList.add(accessPointUploadEvent.reset().setResourceKey("SFLiveList").setAccessPoint(1).setAccessPointDesc("列表项曝光").setExtInt1(num.intValue() + 1).setExtInt2(liveRoom.isInLinkMic ? 2 : 1).setExtString1(liveRoom.channel).setExtString2("1").createBean());
                    }
                }
            }
        }
        // Same guard as the first pass, written as a negation.
        if (!(list == null || fragment.adapter == null || !CollectionUtils.isNotEmpty(fragment.adapter.getItems()))) {
            for (Integer num2 : list) {
                // The banner exposure is logged only while the adapter's selected index is 0.
                if (num2.intValue() < fragment.adapter.getItems().size() && (fragment.adapter.getItems().get(num2) instanceof BannerListResult) && fragment.adapter.getSelectedIndex() == 0) {
                    BannerListResult bannerListResult = (BannerListResult) fragment.adapter.getItems().get(num2);
                    // This continue moves to the next position, so when the banner list is empty
                    // or its first item is null, the 2117 scan below is also skipped for this
                    // position.
                    if (CollectionUtils.isEmpty(bannerListResult.list) || bannerListResult.list.get(0) == null) {
                        continue;
                    }
                    // Only the first banner's picUrl is logged, with extInt1 as the one-based
                    // position.
                    arrayList.add(accessPointUploadEvent.reset().setResourceKey("SFLiveListBanner").setAccessPoint(1).setAccessPointDesc("直播列表Banner曝光").setExtInt1(num2.intValue() + 1).setExtString1(bannerListResult.list.get(0).picUrl).createBean());
                }
                // This is not an else branch: a banner item that passed the block above is checked
                // again here, so it can add both kinds of bean.
                if (num2.intValue() < fragment.adapter.getItems().size() && (fragment.adapter.getItems().get(num2) instanceof BannerListResult)) {
                    BannerListResult bannerListResult2 = (BannerListResult) fragment.adapter.getItems().get(num2);
                    if (CollectionUtils.isEmpty(bannerListResult2.list)) {
                        continue;
                    }
                    // Each banner item of type 2117 adds one accessPoint 5 event.
                    for (BannerItem bannerItem : bannerListResult2.list) {
                        // 2117: 语音直播间入口
                        if (bannerItem.type == 2117) {
                            arrayList.add(accessPointUploadEvent.reset().setResourceKey("SFLiveList").setAccessPoint(5).setAccessPointDesc("视频直播列表中语音直播间入口曝光").createBean());
                        }
                    }
                }
            }
        }
        // Nothing is reported when no position produced a bean.
        if (arrayList.size() > 0) {
            pageEvent2.addBeans(arrayList).report();
        }

    }
}
