/*
 * Retry handler for the publish-failed banner on the recommend list. If the fragment still returns
 * a failed moment, the publish page is opened with that moment attached as a serializable extra.
 * In every case it then hides the banner, resets the stored failure values and posts a
 * PublishFailClearEvent.
 */
package com.za.youth.ui.moments;

import android.view.View;
import android.widget.FrameLayout;

import com.alibaba.android.arouter.facade.Postcard;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.za.youth.App;
import com.za.youth.event.EventBusUtil;
import com.za.youth.event.PublishFailClearEvent;
import com.za.youth.router.ZARouter;
import com.za.youth.ui.moments.entity.Moment;
import com.talreren.base.util.SpUtils;

class RecommendPublishClickListener implements View.OnClickListener
{
    final RecommendFragment fragment;
    
    RecommendPublishClickListener(RecommendFragment fragment)
    {
        this.fragment = fragment;
    }
    
    @Override
    @Instrumented
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        Moment momentEntity = fragment.getPublishFailedEntity();
        // With no failed moment, the click only dismisses the banner, the same as the hide button
        // does.
        if (momentEntity != null) {
            // 重新跳转到动态编辑页
            Postcard postcard = ZARouter.getInstance().getARouter("/moment/PublishActivity");
            postcard.withSerializable("moment_full_entity", momentEntity);
            postcard.navigation(fragment.getActivity());
        }
        // Clearing runs after navigation has started. This is safe because the moment was already
        // read into momentEntity and is carried in the route.
        FrameLayout layout = fragment.publishFailedLayout;
        layout.setVisibility(View.GONE);
        VdsAgent.onSetViewVisibility(layout, View.GONE);
        // 清空动态发布失败数据
        SpUtils.put(App.getAppContext(), "moment_publish_failed", Boolean.valueOf(false));
        SpUtils.put(App.getAppContext(), "moment_publish_failed_entity", (Object) "");
        EventBusUtil.post(new PublishFailClearEvent());
    }
}
