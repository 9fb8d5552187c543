/*
 * Handles a tap on one photo in the two-column grid. It finds the tapped url's index with
 * indexOfPhoto and passes the adapter's displayPhotos list plus that index to the adapter's click
 * listener, doing nothing when none is set.
 */
package com.za.youth.ui.moments.widget;

import android.view.View;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

class Photo2ColumnClickListener implements View.OnClickListener {
    final ContentGridPhoto2ColumnLayout.PhotoAdapter holder;
    final String url;

    Photo2ColumnClickListener(ContentGridPhoto2ColumnLayout.PhotoAdapter holder, String url) {
        this.holder = holder;
        this.url = url;
    }

    @Override
    @Instrumented
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        if (holder.clickListener != null) {
            holder.clickListener.onPhotoClick(holder.displayPhotos, holder.indexOfPhoto(url));
        }
    }
}
