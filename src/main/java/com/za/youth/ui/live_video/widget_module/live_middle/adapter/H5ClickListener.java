/*
 * Click handler that opens the message's wealth-info web page in the app's HTML activity. It
 * builds an ARouter postcard for "/html/BaseHtmlActivity" through ZARouter and puts
 * message.wealthInfo.h5Url in the "url" extra. It then navigates with the adapter's context.
 */
package com.za.youth.ui.live_video.widget_module.live_middle.adapter;

import android.view.View;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.za.youth.router.ZARouter;
import com.za.youth.ui.live_video.entity.LiveMessageEntity;

class H5ClickListener implements View.OnClickListener {
    final LiveMessageAdapter adapter;
    final LiveMessageEntity message;

    H5ClickListener(LiveMessageAdapter liveMessageAdapter, LiveMessageEntity liveMessageEntity) {
        adapter = liveMessageAdapter;
        message = liveMessageEntity;
    }

    @Override
    @Instrumented
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        com.alibaba.android.arouter.facade.Postcard aRouter = ZARouter.getInstance().getARouter("/html/BaseHtmlActivity");
        // The url extra must be set before navigation, because the postcard is what carries it to
        // the opened activity.
        aRouter.withString("url", message.wealthInfo.h5Url);
        aRouter.navigation(adapter.context);
    }
}
