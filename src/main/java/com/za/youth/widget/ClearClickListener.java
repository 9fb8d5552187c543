/*
 * Handles the clear control of a ListEditItemLayout. It tells the layout's change listener, if one
 * is set, that the text was cleared, then hides editClickView and removes the suffix. Last, it
 * focuses the edit text, moves the cursor to its end and opens the soft keyboard so typing can
 * resume at once.
 */
package com.za.youth.widget;

import android.view.View;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

class ClearClickListener implements android.view.View.OnClickListener {
    final ListEditItemLayout listLayout;

    ClearClickListener(ListEditItemLayout listEditItemLayout) {
        listLayout = listEditItemLayout;
    }

    @Override
    @Instrumented
    public void onClick(View view) {
        VdsAgent.onClick(this, view);
        if (this.listLayout.editTextChangeListener != null) {
            this.listLayout.editTextChangeListener.onClear();
        }
        View clickView = this.listLayout.editClickView;
        clickView.setVisibility(View.GONE);
        VdsAgent.onSetViewVisibility(clickView, View.GONE);
        this.listLayout.removeSuffix();
        ListEditItemLayout.focusView(this.listLayout, this.listLayout.editText);
        this.listLayout.moveCursorToEnd();
        this.listLayout.showSoftInput();
    }
}
