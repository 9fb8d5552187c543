/*
 * Handles callbacks from the video list adapter. An item tap opens the room through the fragment
 * and uploads a click page event and an access-point record. The rank, header and empty-state
 * callbacks go to the fragment's live-start check, to tab index 1, and to the rank web page.
 */
package com.za.youth.ui.live_video.business.live_main.old;

import android.text.TextUtils;

import com.za.youth.analytics3.AccessPointEvent;
import com.za.youth.analytics3.PageEvent;
import com.za.youth.router.ZARouter;
import com.za.youth.ui.live_video.business.live_main.adapter.LiveVideoAdapter;
import com.za.youth.ui.live_video.business.live_main.model.LiveRoom;

class LiveVideoItemClickListener implements LiveVideoAdapter.LiveListListener {
    final OldLiveVideoFragment fragment;

    LiveVideoItemClickListener(OldLiveVideoFragment liveVideoFragment) {
        this.fragment = liveVideoFragment;
    }

    @Override
    public void onLiveItemClick(LiveRoom liveRoom, int position) {
        // The head item is reported as ExtInt1 1, which is the same as position + 1 for position
        // 0.
        int headIndex = 1;
        if (position == 0) {
            // The page source tells apart entries from the head slot and entries from the list.
            fragment.enterLiveRoom(liveRoom, "LiveHomePageHead");

            PageEvent.createClickEvent().setPageName("LiveHomePage").setElementName("HeadRecommendLabelClick").setOperType(!liveRoom.isInLinkMic ? "Waiting" : "Linking").setReceiverId(Integer.valueOf(liveRoom.anchorID)).setContentId(Integer.valueOf(liveRoom.anchorID)).upload();
            AccessPointEvent.newInstance().setResourceKey("SFLiveList").setAccessPoint(2).setAccessPointDesc("列表项点击").setExtInt1(headIndex).setExtInt2(liveRoom.isInLinkMic ? 2 : 1).setExtString1(liveRoom.channel).setExtString2("1").flush();
        } else {
            fragment.enterLiveRoom(liveRoom, "LiveHomePageList");

            // Here LocId is the raw position, whereas the exposure records use position - 1. For
            // example, position 3 gives LocId 3 and ExtInt1 4.
            PageEvent.createClickEvent().setPageName("LiveHomePage").setElementName("RecommendListLabelClick").setLocId(position).setOperType(!liveRoom.isInLinkMic ? "Waiting" : "Linking").setReceiverId(Integer.valueOf(liveRoom.anchorID)).setContentId(Integer.valueOf(liveRoom.anchorID)).upload();
            AccessPointEvent.newInstance().setResourceKey("SFLiveList").setAccessPoint(2).setAccessPointDesc("列表项点击").setExtInt1(position + 1).setExtInt2(liveRoom.isInLinkMic ? 2 : 1).setExtString1(liveRoom.channel).setExtString2("1").flush();
        }
    }

    @Override
    public void onRankClick() {
        fragment.startLiveIfLoggedIn();
    }

    @Override
    public void onHeaderTap() {
        fragment.setTabIndex(1);
    }

    @Override
    public void onEmptyAction() {
        // With no rank URL from the last refresh the tap does nothing.
        if (!TextUtils.isEmpty(fragment.rankUrl)) {
            com.alibaba.android.arouter.facade.Postcard postcard =
                    ZARouter.getInstance().getARouter("/html/BaseHtmlActivity");
            postcard.withString("url", fragment.rankUrl);
            postcard.navigation(fragment.getContext());
        }
    }
}
