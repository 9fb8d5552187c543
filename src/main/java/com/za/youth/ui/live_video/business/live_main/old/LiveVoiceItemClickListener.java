/*
 * Handles taps from the voice list adapter. An item tap opens the room through the voice fragment
 * and flushes an access-point click record whose ExtString2 is "2", where the video list uses "1".
 * Header taps run the fragment's camera and audio permission check. Recommend taps open rankUrl in
 * the HTML activity.
 */
package com.za.youth.ui.live_video.business.live_main.old;

import android.text.TextUtils;

import com.za.youth.analytics3.AccessPointEvent;
import com.za.youth.router.ZARouter;
import com.za.youth.ui.live_video.business.live_main.adapter.LiveVoiceAdapter;
import com.za.youth.ui.live_video.business.live_main.model.LiveRoom;

class LiveVoiceItemClickListener implements LiveVoiceAdapter.LiveVoiceListener {

    final OldLiveVoiceFragment fragment;

    LiveVoiceItemClickListener(OldLiveVoiceFragment liveVoiceFragment) {
        this.fragment = liveVoiceFragment;
    }

    @Override
    public void onItemClick(LiveRoom liveRoom, int position) {
        // Position 0 is the head slot, reported as ExtInt1 1.
        int headIndex = 1;
        if (position == 0) {
            fragment.openLiveRoom(liveRoom, "LiveHomePageHead");

            AccessPointEvent.newInstance()
                    .setResourceKey("SFLiveList")
                    .setAccessPoint(2)
                    .setAccessPointDesc("列表项点击")
                    .setExtInt1(headIndex)
                    .setExtInt2(liveRoom.isInLinkMic ? 2 : 1)
                    .setExtString1(liveRoom.channel)
                    .setExtString2("2")
                    .flush();
        } else {
            fragment.openLiveRoom(liveRoom, "LiveHomePageList");
            // List items report ExtInt1 as the 1-based position, so position 4 gives 5.
            AccessPointEvent.newInstance()
                    .setResourceKey("SFLiveList")
                    .setAccessPoint(2)
                    .setAccessPointDesc("列表项点击")
                    .setExtInt1(position + 1)
                    .setExtInt2(liveRoom.isInLinkMic ? 2 : 1)
                    .setExtString1(liveRoom.channel)
                    .setExtString2("2")
                    .flush();
        }
    }

    @Override
    public void onHeaderClick() {
        // requestLogin runs the camera and audio permission check and passes a ContextCallback.
        fragment.requestLogin();
    }

    @Override
    public void onRecommendClick() {
        // Nothing opens until a refresh has stored a non-empty rankUrl.
        if (!TextUtils.isEmpty(fragment.rankUrl)) {
            com.alibaba.android.arouter.facade.Postcard postcard =
                    ZARouter.getInstance().getARouter("/html/BaseHtmlActivity");
            postcard.withString("url", fragment.rankUrl);
            postcard.navigation(fragment.getContext());
        }
    }
}
