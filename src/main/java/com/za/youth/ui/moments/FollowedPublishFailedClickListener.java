/*
 * Handles a tap on the followed fragment's publish-failed banner. If a failed moment can be
 * rebuilt, it opens the publish screen with that moment. Whether or not one was found, it then
 * hides the banner, clears both saved preference entries and posts a PublishFailClearEvent, which
 * RecommendFragment.onClickFailView uses to hide its own banner.
 */
package com.za.youth.ui.moments;

import android.view.View;
import android.widget.FrameLayout;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.za.youth.App;
import com.za.youth.event.EventBusUtil;
import com.za.youth.event.PublishFailClearEvent;
import com.za.youth.router.ZARouter;
import com.za.youth.ui.moments.entity.Moment;
import com.talreren.base.util.SpUtils;

class FollowedPublishFailedClickListener implements View.OnClickListener {
    final FollowedFragment fragment;

    FollowedPublishFailedClickListener(FollowedFragment followedFragment) {
        fragment = followedFragment;
    }

    @Override
    @Instrumented
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        Moment entity = fragment.getPublishFailedEntity();
        if (entity != null) {
            // The moment reaches the publish screen as a serializable extra under the key
            // moment_full_entity.
            com.alibaba.android.arouter.facade.Postcard provider = ZARouter.getInstance().getARouter("/moment/PublishActivity");
            provider.withSerializable("moment_full_entity", entity);
            provider.navigation(fragment.getActivity());
        }

        // 隐藏图标
        FrameLayout frameLayout = fragment.publishFailLayout;
        frameLayout.setVisibility(View.GONE);
        VdsAgent.onSetViewVisibility(frameLayout, View.GONE);
        // Resetting the flag stops initListeners-style checks from showing the banner again when a
        // list is rebuilt.
        SpUtils.put(App.getAppContext(), "moment_publish_failed", false);
        SpUtils.put(App.getAppContext(), "moment_publish_failed_entity", "");

        EventBusUtil.post(new PublishFailClearEvent());
    }
}
