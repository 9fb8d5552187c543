/*
 * Wraps a bottom-bar click listener so each click is first reported to the GrowingIO agent and
 * then passed on.
 */
package com.za.youth.ui.profile.widget;

import android.view.View;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

/**
 * 底部按钮
 */
class UserInfoBottomClickListener implements View.OnClickListener {

    final UserInfoBottomView view;
    final View.OnClickListener listener;

    UserInfoBottomClickListener(UserInfoBottomView v, View.OnClickListener l) {
        super();
        view = v;
        this.listener = l;
    }

    @Override
    @Instrumented
    public void onClick(View v) {
        VdsAgent.onClick(this, v);

        // With a null wrapped listener the click is only reported.
        if (listener != null) {
            listener.onClick(v);
        }
    }
}
