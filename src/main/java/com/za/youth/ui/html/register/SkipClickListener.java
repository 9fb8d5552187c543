/*
 * Click handler for TagInterceptHtmlActivity's skip action. It uploads a view event for the skip
 * button, tagged with the activity's source. It then calls doFinish, the same path a back press
 * takes.
 */
package com.za.youth.ui.html.register;

import android.view.View;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.za.youth.analytics3.PageEvent;

class SkipClickListener implements View.OnClickListener {
    final TagInterceptHtmlActivity activity;

    SkipClickListener(TagInterceptHtmlActivity activity) {
        this.activity = activity;
    }

    @Override
    @Instrumented
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        PageEvent.createViewEvent()
                .setPageName("NatureTipSelectPage")
                .setElementName("SkipBtnClick")
                .setSource(activity.sourceName)
                .upload();
        activity.doFinish();
    }
}
