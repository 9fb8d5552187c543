/*
 * Handler for the fail layout's reload area; like RefreshClickListener, it reports the click to
 * VdsAgent and calls the fragment's retry.
 */
package com.talreren.base.frame.fragment;

import android.view.View;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

class ReloadClickListener implements View.OnClickListener {
    final BaseFragment fragment;

    ReloadClickListener(BaseFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    @Instrumented
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        fragment.retry();
    }
}
