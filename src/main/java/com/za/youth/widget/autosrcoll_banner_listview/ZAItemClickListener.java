/*
 * Click listener bound to one page image. At click time it reads the banner's public
 * itemClickListener through the adapter, so it follows setOnItemClickListener at once, without
 * waiting for the next setBannerData. VdsAgent.onClick runs first; with no listener the click does
 * nothing.
 */
package com.za.youth.widget.autosrcoll_banner_listview;

import android.view.View;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

class ZAItemClickListener implements View.OnClickListener {

    final ZAAutoScrollBannerAdapter adapter;
    final int position;

    ZAItemClickListener(ZAAutoScrollBannerAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    @Instrumented
    public void onClick(View view) {
        VdsAgent.onClick(this, view);
        AutoScrollBanner.OnItemClickListener clickListener = adapter.banner.itemClickListener;
        if (clickListener != null) {
            clickListener.onItemClick(position);
        }
    }
}
