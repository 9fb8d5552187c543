/*
 * Passes a click on a PrivilegeLayout item to the layout's item listener, if one is set.
 */
package com.za.youth.widget;

import android.view.View;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

class PrivilegeClickListener implements android.view.View.OnClickListener {
    final PrivilegeLayout layout;
    final View view;

    @Override
    @Instrumented
    public void onClick(View view) {
        VdsAgent.onClick(this, view);
        if (this.layout.itemClickListener != null) {
            // Reads the tag of the view captured at construction, not of the clicked view passed
            // in, and that tag must be an Integer.
            this.layout.itemClickListener.onItemClick(((Integer) this.view.getTag()).intValue());
        }
    }

    PrivilegeClickListener(PrivilegeLayout privilegeLayout, View view) {
        this.layout = privilegeLayout;
        this.view = view;
    }
}
