/*
 * Reacts to the edit text of a ListEditItemLayout losing focus by showing editClickView again and
 * hiding the soft keyboard, reversing what ClearClickListener does when editing starts. Gaining
 * focus does nothing here.
 */
package com.za.youth.widget;

import android.view.View;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

class FocusChangeListener implements android.view.View.OnFocusChangeListener {
    final ListEditItemLayout listLayout;

    FocusChangeListener(ListEditItemLayout listEditItemLayout) {
        this.listLayout = listEditItemLayout;
    }

    @Override
    @Instrumented
    public void onFocusChange(View view, boolean hasFocus) {
        VdsAgent.onFocusChange(this, view, hasFocus);
        if (!hasFocus) {
            View clickView = this.listLayout.editClickView;
            clickView.setVisibility(View.VISIBLE);
            VdsAgent.onSetViewVisibility(clickView, View.VISIBLE);
            this.listLayout.hideSoftInput();
        }
    }
}
