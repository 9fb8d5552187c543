/*
 * Dismisses the followed fragment's publish-failed banner without retrying. It hides the layout,
 * reports the change to VdsAgent, resets the saved failure flag and entity, and posts a
 * PublishFailClearEvent so subscribers such as RecommendFragment hide their banners as well.
 */
package com.za.youth.ui.moments;

import android.view.View;
import android.widget.FrameLayout;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.za.youth.App;
import com.za.youth.event.EventBusUtil;
import com.za.youth.event.PublishFailClearEvent;
import com.talreren.base.util.SpUtils;

class FollowedPublishFailedCloseListener implements View.OnClickListener {
    final FollowedFragment fragment;

    FollowedPublishFailedCloseListener(FollowedFragment followedFragment) {
        fragment = followedFragment;
    }

    @Override
    @Instrumented
    public void onClick(View view) {
        VdsAgent.onClick(this, view);
        FrameLayout frameLayout = fragment.publishFailLayout;
        frameLayout.setVisibility(View.GONE);
        VdsAgent.onSetViewVisibility(frameLayout, View.GONE);
        SpUtils.put(App.getAppContext(), "moment_publish_failed", false);
        SpUtils.put(App.getAppContext(), "moment_publish_failed_entity", "");
        EventBusUtil.post(new PublishFailClearEvent());
    }
}
