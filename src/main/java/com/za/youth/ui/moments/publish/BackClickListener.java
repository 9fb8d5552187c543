/*
 * Handles the top-left back arrow: each click runs the activity's normal back handling first and
 * then records a cancel event through MomentTracker.
 */
package com.za.youth.ui.moments.publish;

import android.view.View;

import com.za.youth.ui.moments.stat.MomentTracker;

/**
 * 返回 事件， 左上角的返回箭头
 * mTvCancel setOnClickListener(this)
 */
class BackClickListener implements View.OnClickListener {
    final PublishActivity activity;

    BackClickListener(PublishActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(final View v) {
        activity.onBackPressed();
        MomentTracker.trackCancelClick();
    }
}
