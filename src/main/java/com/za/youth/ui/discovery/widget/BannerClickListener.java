/*
 * Handles clicks on one banner image by recording the click with GrowingIO, then passing this
 * page's position to the owning banner's item click listener, or doing nothing when no listener is
 * set.
 */
package com.za.youth.ui.discovery.widget;

import android.view.View;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

class BannerClickListener
        implements View.OnClickListener {
    final DiscoveryBannerAdapter adapter;
    final int position;

    BannerClickListener(DiscoveryBannerAdapter paramDiscoveryBannerAdapter, int paramInt) {
        adapter = paramDiscoveryBannerAdapter;
        position = paramInt;
    }

    @Override
    @Instrumented
    public void onClick(View paramView) {
        VdsAgent.onClick(this, paramView);
        if (adapter.banner.itemClickListener == null) return;
        adapter.banner.itemClickListener.onItemClick(position);
    }
}
