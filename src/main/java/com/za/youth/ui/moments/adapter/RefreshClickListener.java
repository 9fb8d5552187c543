/*
 * Sends a tap on the refresh control to the fragment adapter's listener as a request for all
 * topics, after reporting the click to GrowingIO.
 */
package com.za.youth.ui.moments.adapter;

import android.view.View;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

class RefreshClickListener implements View.OnClickListener {
    final RecommendFragmentItemAdapter adapter;

    RefreshClickListener(RecommendFragmentItemAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    @Instrumented
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        adapter.listener.onAllTopicsClick();
    }
}
