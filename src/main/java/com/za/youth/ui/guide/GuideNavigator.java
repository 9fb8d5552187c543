/*
 * Leaves the guide when the start button is pressed by giving the router the guide activity and
 * the landing page route.
 */
package com.za.youth.ui.guide;

import com.za.youth.router.ZARouter;
import com.za.youth.ui.guide.adapter.GuideAdapter;

class GuideNavigator implements GuideAdapter.OnGetStartedListener {

    final GuideActivity activity;

    GuideNavigator(GuideActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onGetStarted() {
        ZARouter.getInstance().gotoActivityAndFinish(activity, "/landing_page/LandingPageActivity");
    }
}
