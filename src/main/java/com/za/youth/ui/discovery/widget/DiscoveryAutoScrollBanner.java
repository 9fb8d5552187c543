/*
 * Auto-scrolling banner of BannerItem entries that installs a DiscoveryBannerAdapter from both
 * constructors. That adapter builds every page, and its image clicks reach this banner's item
 * click listener.
 */
package com.za.youth.ui.discovery.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.za.youth.ui.live_video.business.live_main.model.BannerItem;
import com.za.youth.widget.autosrcoll_banner_listview.AutoScrollBanner;
import com.za.youth.widget.autosrcoll_banner_listview.BannerAdapter;

import java.util.ArrayList;
import java.util.List;

public class DiscoveryAutoScrollBanner extends AutoScrollBanner<BannerItem> {
    /**
     * Stored as a view tag so a recycled page view skips the container lookup.
     */
    static class BannerViewHolder {
        FrameLayout container;
    }

    public DiscoveryAutoScrollBanner(Context paramContext) {
        super(paramContext);
        initAdapter();
    }

    public DiscoveryAutoScrollBanner(Context paramContext, AttributeSet paramAttributeSet) {
        super(paramContext, paramAttributeSet);
        initAdapter();
    }

    /**
     * Both constructors call this after super, so the adapter exists whichever inflation path
     * creates the view.
     */
    private void initAdapter() {
        adapter = createAdapter();
        setBannerAdapter(adapter);
    }

    private BannerAdapter createAdapter() {
        return new DiscoveryBannerAdapter(this);
    }

    @Override
    public void setBannerData(List<BannerItem> paramList) {
        // The base class receives the list before the null check, so null data still reaches it.
        super.setBannerData(paramList);
        if (paramList == null) return;
        ArrayList localArrayList = new ArrayList();
        for (int i = 0; ; i++) {
            if (i >= paramList.size()) return;
            localArrayList.add(((BannerItem) paramList.get(i)).title);
        }
    }
}
