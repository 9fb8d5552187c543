/*
 * Opens the profile screen for the SwipeView's current user through the router, passing the id as
 * the "user_id" extra. Then it sends an access-point analytics event that carries the same id as a
 * string.
 */
package com.za.youth.ui.swipe_recommend.widget;

import android.view.View;

import com.alibaba.android.arouter.facade.Postcard;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.za.youth.analytics3.AccessPointEvent;
import com.za.youth.router.ZARouter;

class ProfileClickListener implements View.OnClickListener {
    final SwipeView swipeView;

    ProfileClickListener(SwipeView swipeView) {
        this.swipeView = swipeView;
    }

    @Override
    @Instrumented
    public void onClick(View v) {
        // Reports the click to the analytics agent before handling it.
        VdsAgent.onClick(this, v);
        Postcard routerPostcard = ZARouter.getInstance().getARouter("/profile/ProfileActivity");
        routerPostcard.withLong("user_id", swipeView.userId);
        routerPostcard.navigation(swipeView.getContext());
        // The event is sent right after navigation starts and uses the same userId, so the logged
        // id matches the profile that was opened.
        AccessPointEvent.newInstance()
            .setResourceKey("SFRecommend")
            .setAccessPoint(2)
            .setAccessPointDesc("推荐卡片点击")
            .setExtInt1(3)
            .setExtString1(String.valueOf(swipeView.userId))
            .send();
    }
}
