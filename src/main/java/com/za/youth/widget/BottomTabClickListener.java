/*
 * Forwards a click on a tab view to BottomTabWidget.selectTab with that view's id. The click is
 * first reported through VdsAgent.onClick, and the widget is fixed at construction.
 */
package com.za.youth.widget;

import android.view.View;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

class BottomTabClickListener implements View.OnClickListener {

    final BottomTabWidget tabWidget;

    BottomTabClickListener(BottomTabWidget tabWidget) {
        this.tabWidget = tabWidget;
    }

    @Override
    @Instrumented
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        tabWidget.selectTab(v.getId());
    }
}
