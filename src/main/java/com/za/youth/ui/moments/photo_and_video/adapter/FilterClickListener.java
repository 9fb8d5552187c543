/*
 * Click handler for one filter row: it reports the click to the analytics agent, then asks the
 * adapter that owns the view holder to select the filter captured when the listener was built.
 */
package com.za.youth.ui.moments.photo_and_video.adapter;

import android.view.View;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.za.youth.ui.moments.photo_and_video.media.Filter;

class FilterClickListener implements View.OnClickListener {
    final FilterAdapter.FilterViewHolder owner;
    final Filter filter;

    FilterClickListener(FilterAdapter.FilterViewHolder owner, Filter filter) {
        this.owner = owner;
        this.filter = filter;
    }

    @Override
    @Instrumented
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        owner.outer.selectFilter(filter);
    }
}
