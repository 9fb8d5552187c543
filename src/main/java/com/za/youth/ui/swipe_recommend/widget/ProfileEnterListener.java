/*
 * Click handler that reloads the SwipeView's current user through loadUser, ignoring ids of zero
 * or less.
 */
package com.za.youth.ui.swipe_recommend.widget;

import android.view.View;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

class ProfileEnterListener implements View.OnClickListener {
    final SwipeView swipeView;

    ProfileEnterListener(SwipeView swipeView) {
        this.swipeView = swipeView;
    }

    @Override
    @Instrumented
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        if (swipeView.userId > 0L) {
            swipeView.loadUser(swipeView.userId);
        }
    }
}
