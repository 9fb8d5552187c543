/*
 * Dismisses the publish-failed banner on the newest list. It hides the layout, resets both stored
 * publish-failed values through SpUtils, and posts a PublishFailClearEvent on the event bus.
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

class NewestHideClickListener implements View.OnClickListener
{
    final NewestFragment fragment;
    
    NewestHideClickListener(NewestFragment fragment)
    {
        this.fragment = fragment;
    }
    
    @Override
    @Instrumented
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        // 隐藏发布失败提示布局
        FrameLayout layout = fragment.publishFailedLayout;
        layout.setVisibility(View.GONE);
        // VdsAgent is told about the visibility change in a separate call after setVisibility.
        VdsAgent.onSetViewVisibility(layout, View.GONE);
        // 清空动态发布失败数据
        SpUtils.put(App.getAppContext(), "moment_publish_failed", Boolean.valueOf(false));
        SpUtils.put(App.getAppContext(), "moment_publish_failed_entity", (Object) "");
        // The event is posted only after both stored values have been reset.
        EventBusUtil.post(new PublishFailClearEvent());
    }
}
