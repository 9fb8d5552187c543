/*
 * Handles voice list taps. An item tap starts the anchor action with a head or list source tag and
 * flushes an "SFLiveList" access-point-2 event with extString2 "2". The recommend tap asks for
 * live permission, and the header tap opens the rank web page.
 */
package com.za.youth.ui.live_video.business.live_main;

import android.text.TextUtils;

import com.alibaba.android.arouter.facade.Postcard;
import com.za.youth.router.ZARouter;
import com.za.youth.analytics3.AccessPointEvent;
import com.za.youth.ui.live_video.business.live_main.adapter.LiveVoiceAdapter;
import com.za.youth.ui.live_video.business.live_main.model.LiveRoom;

class LiveVoiceItemListener implements LiveVoiceAdapter.LiveVoiceListener {
    final LiveVoiceFragment fragment;

    LiveVoiceItemListener(LiveVoiceFragment liveVoiceFragment) {
        fragment = liveVoiceFragment;
    }

    @Override
    public void onItemClick(LiveRoom liveRoom, int i) {
        // Position 0 uses the "LiveHomePageHead" source; every other position uses
        // "LiveHomePageList".
        if (i == 0) {
            fragment.startAnchorAction(liveRoom, "LiveHomePageHead");

            AccessPointEvent accessPointUploadEvent = AccessPointEvent.create();
            accessPointUploadEvent.setResourceKey("SFLiveList");
            accessPointUploadEvent.setAccessPoint(2);
            accessPointUploadEvent.setAccessPointDesc("列表项点击");
            // Head slot position 0 is logged as one-based 1.
            accessPointUploadEvent.setExtInt1(1);
            accessPointUploadEvent.setExtInt2(liveRoom.isInLinkMic ? 2 : 1);
            accessPointUploadEvent.setExtString1(liveRoom.channel);
            accessPointUploadEvent.setExtString2("2");
            accessPointUploadEvent.flush();
        } else {
            fragment.startAnchorAction(liveRoom, "LiveHomePageList");
            //列表项点击（SFLiveList=2）SF直播列表
            AccessPointEvent accessPointUploadEvent = AccessPointEvent.create();
            accessPointUploadEvent.setResourceKey("SFLiveList");
            accessPointUploadEvent.setAccessPoint(2);
            accessPointUploadEvent.setAccessPointDesc("列表项点击");
            // One-based position: a tap at position 4 logs extInt1 5.
            accessPointUploadEvent.setExtInt1(i + 1);
            accessPointUploadEvent.setExtInt2(liveRoom.isInLinkMic ? 2 : 1);
            accessPointUploadEvent.setExtString1(liveRoom.channel);
            accessPointUploadEvent.setExtString2("2");
            accessPointUploadEvent.flush();
        }

    }

    @Override
    public void onRecommendClick() {
        // The recommend tap goes through the fragment's permission check first.
        fragment.requestLivePermission();
    }

    @Override
    public void onHeaderClick() {
        // The rank page is opened only when rankUrl is non-empty; otherwise the tap is ignored.
        if (!TextUtils.isEmpty(fragment.rankUrl)) {
            Postcard routerPostcard = ZARouter.getInstance().getARouter("/html/BaseHtmlActivity");
            routerPostcard.withString("url", fragment.rankUrl);
            routerPostcard.navigation(fragment.getContext());
        }
    }
}
