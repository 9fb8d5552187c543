/*
 * Handles the grid's extra item. After reporting the click to VdsAgent, it calls onActionClick on
 * the listener of the layout that the holder refers to, and skips the call when that listener is
 * null.
 */
package com.za.youth.ui.moments.widget;

import android.view.View;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

class PhotoMoreListener implements View.OnClickListener {
    final ContentGridPhotoLayout.EmptyViewHolder holder;
    final ContentGridPhotoLayout layout;

    PhotoMoreListener(ContentGridPhotoLayout.EmptyViewHolder holder, ContentGridPhotoLayout layout) {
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
