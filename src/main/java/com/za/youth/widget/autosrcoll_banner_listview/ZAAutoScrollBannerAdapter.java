/*
 * Builds each banner page from a BannerItem. It inflates recommend_banner_item once per view,
 * caches the ImageView in a BannerViewHolder tag and loads picUrl through
 * ImageUtils.displayBanner. It attaches a ZAItemClickListener to the image; because
 * isItemClickable stays true, BannerAdapter.getView also attaches a BannerItemClickListener to the
 * page root.
 */
package com.za.youth.widget.autosrcoll_banner_listview;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.za.youth.R;
import com.za.youth.ui.live_video.business.live_main.model.BannerItem;
import com.za.youth.util2.ImageUtils;

/**
 * <p>Description: 广告条图片适配器</p>
 */
class ZAAutoScrollBannerAdapter extends BannerAdapter<BannerItem> {

    final ZAAutoScrollBanner banner;

    ZAAutoScrollBannerAdapter(ZAAutoScrollBanner banner) {
        this.banner = banner;
    }

    @Override
    public View createItemView(int position, View convertView, ViewGroup container) {
        ZAAutoScrollBanner.BannerViewHolder holder;
        if (convertView == null) {
            // Inflated without a parent, so the item layout's root parameters are not applied
            // here.
            convertView = LayoutInflater.from(banner.getContext()).inflate(R.layout.recommend_banner_item, null);
            holder = new ZAAutoScrollBanner.BannerViewHolder();
            holder.image = convertView.findViewById(R.id.banner_image);
            convertView.setTag(holder);
        } else {
            holder = (ZAAutoScrollBanner.BannerViewHolder) convertView.getTag();
        }

        // position indexes items directly, so it must be below getRealCount().
        BannerItem banner = items.get(position);
        ImageUtils.displayBanner(holder.image, banner.picUrl);

        // Rebound on every call, so a recycled view reports the position it now shows.
        holder.image.setOnClickListener(new ZAItemClickListener(this, position));
        return convertView;
    }
}
