/*
 * Handles a tap on a visitor entry by handing the UserBrief captured at construction to
 * VisitorAdapter.followVisitor, after VdsAgent has seen the click.
 */
package com.za.youth.ui.profile.adapter;

import android.view.View;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.za.youth.ui.profile.model.UserBrief;

class VisitorClickListener implements View.OnClickListener {
    final VisitorAdapter adapter;
    final UserBrief visitor;

    VisitorClickListener(VisitorAdapter adapter, UserBrief visitor) {
        this.adapter = adapter;
        this.visitor = visitor;
    }

    @Override
    @Instrumented
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        // Unlike the member listeners there is no null check, so the adapter must be non-null or
        // the tap throws NullPointerException.
        adapter.followVisitor(visitor);
    }
}
