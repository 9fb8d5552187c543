/*
 * Handler for the fail layout's refresh button: it reports the click to VdsAgent and calls the
 * fragment's retry, which by default just shows the content again.
 */
package com.talreren.base.frame.fragment;

import android.view.View;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

class RefreshClickListener implements View.OnClickListener {
    final BaseFragment fragment;

    RefreshClickListener(BaseFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    @Instrumented
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        fragment.retry();
    }
}
