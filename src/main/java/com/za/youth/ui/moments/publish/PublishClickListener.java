/*
 * Submits the post when the publish button is tapped, then records the submit event and hides the
 * keyboard.
 */
package com.za.youth.ui.moments.publish;

import android.view.View;

import com.za.youth.ui.moments.stat.MomentTracker;
import com.talreren.base.util.ActivityHelper;

/**
 * 发布 事件
 * publishTextView setOnClickListener(this)
 */
class PublishClickListener implements View.OnClickListener {
    final PublishActivity activity;

    PublishClickListener(PublishActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        // No result of publish() is checked, so tracking and hiding the keyboard follow every tap.
        activity.publish();
        //埋点
        MomentTracker.trackPublishSubmit();
        ActivityHelper.hideKeyboard(activity.getActivity());
    }
}
