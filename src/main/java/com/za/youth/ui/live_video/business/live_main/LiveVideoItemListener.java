/*
 * Handles taps from the video list adapter. An item tap opens the room and logs a click page event
 * plus an "SFLiveList" access-point-2 event, split between the head slot and list entries. Other
 * taps start a live stream, switch tab or open the rank web page.
 */
package com.za.youth.ui.live_video.business.live_main;

import android.text.TextUtils;

import com.alibaba.android.arouter.facade.Postcard;
import com.za.youth.router.ZARouter;
import com.za.youth.analytics3.AccessPointEvent;
import com.za.youth.analytics3.PageEvent;
import com.za.youth.ui.live_video.business.live_main.adapter.LiveVideoAdapter;
import com.za.youth.ui.live_video.business.live_main.model.LiveRoom;

class LiveVideoItemListener implements LiveVideoAdapter.LiveListListener {
    final LiveVideoFragment fragment;

    LiveVideoItemListener(LiveVideoFragment liveVideoFragment) {
        fragment = liveVideoFragment;
    }

    @Override
    public void onLiveItemClick(LiveRoom liveRoom, int i) {

        // Position 0 is the head recommendation slot. It gets its own entry source and element
        // name, and no locId.
        if (i == 0) {
            fragment.openLiveRoom(liveRoom, "LiveHomePageHead");

            PageEvent pageEvent = PageEvent.createClickEvent();
            pageEvent.setPageName("LiveHomePage");
            pageEvent.setElementName("HeadRecommendLabelClick");
            pageEvent.setOperType(liveRoom.isInLinkMic ? "Linking" : "Waiting");
            pageEvent.setReceiverId(liveRoom.anchorID);
            pageEvent.setContentId(liveRoom.anchorID);
            pageEvent.report();

            AccessPointEvent accessPointUploadEvent = AccessPointEvent.create();
            accessPointUploadEvent.setResourceKey("SFLiveList");
            // accessPoint 2 marks a click; the exposure listener uses 1 for the same resource key.
            accessPointUploadEvent.setAccessPoint(2);
            accessPointUploadEvent.setAccessPointDesc("列表项点击");
            // A fixed 1 here matches the one-based position (0 + 1) that the list branch computes.
            accessPointUploadEvent.setExtInt1(1);
            accessPointUploadEvent.setExtInt2(liveRoom.isInLinkMic ? 2 : 1);
            accessPointUploadEvent.setExtString1(liveRoom.channel);
            accessPointUploadEvent.setExtString2("1");
            // Unlike the batched exposure report, each click event is sent on its own through
            // flush().
            accessPointUploadEvent.flush();
        } else {
            fragment.openLiveRoom(liveRoom, "LiveHomePageList");

            PageEvent pageEvent = PageEvent.createClickEvent();
            pageEvent.setPageName("LiveHomePage");
            pageEvent.setElementName("RecommendListLabelClick");
            // locId here is the adapter position i itself, with no offset.
            pageEvent.setLocId(i);
            //OperType（Linking:连麦中；Waiting:等待中）
            pageEvent.setOperType(liveRoom.isInLinkMic ? "Linking" : "Waiting");
            pageEvent.setReceiverId(liveRoom.anchorID);
            pageEvent.setContentId(liveRoom.anchorID);
            pageEvent.report();

            AccessPointEvent accessPointUploadEvent = AccessPointEvent.create();
            accessPointUploadEvent.setResourceKey("SFLiveList");
            accessPointUploadEvent.setAccessPoint(2);
            accessPointUploadEvent.setAccessPointDesc("列表项点击");
            // One-based position: a tap at position 3 logs extInt1 4.
            accessPointUploadEvent.setExtInt1(i + 1);
            accessPointUploadEvent.setExtInt2(liveRoom.isInLinkMic ? 2 : 1);
            accessPointUploadEvent.setExtString1(liveRoom.channel);
            accessPointUploadEvent.setExtString2("1");
            accessPointUploadEvent.flush();
        }
    }

    @Override
    public void onHeaderTap() {
        // A tap on the header starts the user's own live stream through the fragment.
        fragment.startLive();
    }

    @Override
    public void onEmptyAction() {
        // The empty-state action switches the fragment to tab index 1.
        fragment.setTabIndex(1);
    }

    @Override
    public void onRankClick() {
        // Without a rank URL the tap does nothing; otherwise the URL is opened in the router's
        // HTML page.
        if (!TextUtils.isEmpty(fragment.rankUrl)) {
            Postcard routerPostcard = ZARouter.getInstance().getARouter("/html/BaseHtmlActivity");
            routerPostcard.withString("url", fragment.rankUrl);
            routerPostcard.navigation(fragment.getContext());
        }
    }
}
