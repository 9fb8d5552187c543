/*
 * Handles a tap on a swipe card's live-status badge. It opens the live room of the card's current
 * user, then reports a recommend-card click event.
 */
package com.za.youth.ui.swipe_recommend.widget;

import android.view.View;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.za.youth.analytics3.AccessPointEvent;
import com.za.youth.ui.live_video.helper.LiveRoomEntry;

class LiveStatusClickListener implements View.OnClickListener {


    final SwipeView swipeView;

    LiveStatusClickListener(SwipeView swipeView) {
        this.swipeView = swipeView;
    }

    @Override
    @Instrumented
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        // userId is read from the SwipeView at tap time, so it follows the most recent loadUser
        // call.
        LiveRoomEntry.enterLiveRoom(swipeView.getContext(), swipeView.userId, "UserInfPage");

        // ExtInt1 is 1 here and 2 in PhotoClickListener, which keeps live-badge taps apart from
        // photo taps in the same event.
        AccessPointEvent
                .newInstance()
                .setResourceKey("SFRecommend")                                     //滑卡推荐
                .setAccessPoint(2)
                .setAccessPointDesc("推荐卡片点击")
                .setExtInt1(1)
                .setExtString1(String.valueOf(swipeView.userId))
                .report();
    }

}
