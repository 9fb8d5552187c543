/*
 * Handles the two-column grid's extra item. After reporting the click to VdsAgent, it calls
 * onActionClick on the listener of the layout that the holder points to, and does nothing when
 * that listener is null.
 */
package com.za.youth.ui.moments.widget;

import android.view.View;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

class Photo2ColumnMoreListener implements View.OnClickListener {
    final ContentGridPhoto2ColumnLayout.PhotoClickHolder holder;
    final ContentGridPhoto2ColumnLayout layout;

    Photo2ColumnMoreListener(ContentGridPhoto2ColumnLayout.PhotoClickHolder holder, ContentGridPhoto2ColumnLayout layout) {
        this.holder = holder;
        this.layout = layout;
    }

    @Override
    @Instrumented
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        if (holder.layout.listener != null) {
            holder.layout.listener.onActionClick();
        }
    }
}
