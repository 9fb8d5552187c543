/*
 * Click handler for the hot topic detail screen: each click is first reported to VdsAgent, then
 * the activity given at construction is asked to open its publish page.
 */
package com.za.youth.ui.moments;

import android.view.View;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

class HotTopicDetailClickListener implements View.OnClickListener
{
    final HotTopicDetailActivity activity;
    
    HotTopicDetailClickListener(HotTopicDetailActivity activity)
    {
        this.activity = activity;
    }
    
    @Override
    @Instrumented
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        activity.openPublishPage();
    }
}
