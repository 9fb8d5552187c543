/*
 * Click listener bound to one page position. It reads the adapter's itemClickListener at click
 * time, so a listener handed to the adapter after the page was built still gets the click.
 * VdsAgent.onClick runs first; with no listener the click does nothing.
 */
package com.za.youth.widget.autosrcoll_banner_listview;

import android.view.View;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

class BannerItemClickListener implements View.OnClickListener {

    final BannerAdapter adapter;
    final int position;

    BannerItemClickListener(BannerAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    @Instrumented
    public void onClick(View view) {
        VdsAgent.onClick(this, view);
        AutoScrollBanner.OnItemClickListener clickListener = adapter.itemClickListener;
        if (clickListener != null) {
            clickListener.onItemClick(position);
        }
    }
}
