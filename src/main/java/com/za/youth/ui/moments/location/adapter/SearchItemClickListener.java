/*
 * Reports a click on a search result row by passing the result at the position captured at bind
 * time to the adapter's OnResultClickListener, after first handing the click to the GrowingIO
 * VdsAgent. Nothing further happens when no listener is set.
 */
package com.za.youth.ui.moments.location.adapter;

import android.view.View;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

class SearchItemClickListener implements View.OnClickListener {
    final LocationSearchAdapter adapter;
    final int position;
    SearchItemClickListener(LocationSearchAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    @Instrumented
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        if (adapter.listener != null) {
            adapter.listener.onResultClick(adapter.results.get(position));
        }
    }
}
