/*
 * Builds each banner page from the adapter's item list, reusing a recycled page view through its
 * tagged holder. Every call empties the page's FrameLayout container and adds one new child that
 * fills it. That child is either a secret chat layout for the special banner id, or a FIT_XY image
 * loaded from the item's picture URL with a click listener bound to that position. The owning
 * banner supplies the Context and the click listener.
 */
package com.za.youth.ui.discovery.widget;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.za.youth.R;
import com.za.youth.ui.live_video.business.live_main.model.BannerItem;
import com.za.youth.ui.live_video.widget.LiveMainSecretChatLayout;
import com.za.youth.util2.ImageUtils;
import com.za.youth.widget.autosrcoll_banner_listview.BannerAdapter;

class DiscoveryBannerAdapter extends BannerAdapter<BannerItem> {
    /**
     * Owning banner; its Context is used to inflate views and its item click listener is read by
     * BannerClickListener.
     */
    final DiscoveryAutoScrollBanner banner;

    DiscoveryBannerAdapter(DiscoveryAutoScrollBanner banner) {
        this.banner = banner;
    }

    @Override
    public View createItemView(int paramInt, View paramView, ViewGroup paramViewGroup) {
        DiscoveryAutoScrollBanner.BannerViewHolder localBannerViewHolder;
        if (paramView == null) {
            // First use of this page view: inflate it and cache the container lookup as its tag;
            // later calls with the recycled view take the else branch.
            paramView = LayoutInflater.from(banner.getContext()).inflate(R.layout.discover_banner_item, null);
            localBannerViewHolder = new DiscoveryAutoScrollBanner.BannerViewHolder();
            localBannerViewHolder.container = ((FrameLayout) paramView.findViewById(R.id.container));
            paramView.setTag(localBannerViewHolder);
        } else {
            localBannerViewHolder = (DiscoveryAutoScrollBanner.BannerViewHolder) paramView.getTag();
        }
        BannerItem localBannerBean = (BannerItem) items.get(paramInt);
        // Clears the previous binding's child, otherwise a reused page would stack old and new
        // content.
        localBannerViewHolder.container.removeAllViews();
        FrameLayout.LayoutParams localLayoutParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        // banner id 99999 marks the secret chat entry, which is shown as its own layout
        if (localBannerBean.bannerID == 99999) {
            LiveMainSecretChatLayout localLiveMainSecretChatLayout = new LiveMainSecretChatLayout(banner.getContext());
            localBannerViewHolder.container.addView(localLiveMainSecretChatLayout, localLayoutParams);
        } else {
            ImageView localImageView = new ImageView(banner.getContext());
            localImageView.setScaleType(ImageView.ScaleType.FIT_XY);
            ImageUtils.displayBanner(localImageView, localBannerBean.picUrl);
            // Only image pages get a click listener, carrying the position this page was bound to.
            localImageView.setOnClickListener(new BannerClickListener(this, paramInt));
            localBannerViewHolder.container.addView(localImageView, localLayoutParams);
        }
        return paramView;
    }
}
