/*
 * An AutoScrollBanner for BannerItem entries. Each of its two constructors creates a
 * ZAAutoScrollBannerAdapter and installs it with setBannerAdapter once the base constructor has
 * inflated the views. The adapter therefore exists before any setBannerData call, which the base
 * class needs to pass data on.
 */
package com.za.youth.widget.autosrcoll_banner_listview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.za.youth.ui.live_video.business.live_main.model.BannerItem;

import java.util.ArrayList;
import java.util.List;

/**
 * 使用图片条目的自动轮播广告条
 */
public class ZAAutoScrollBanner extends AutoScrollBanner<BannerItem> {

    public ZAAutoScrollBanner(Context context) {
        super(context);
        initAdapter();
    }

    public ZAAutoScrollBanner(Context context, AttributeSet attrs) {
        super(context, attrs);
        initAdapter();
    }

    private void initAdapter() {
        // The adapter field is set here as well as inside setBannerAdapter; at this point it has
        // no items, so updateBanner builds no dots.
        adapter = createAdapter();
        setBannerAdapter(adapter);
    }

    private BannerAdapter createAdapter() {
        return new ZAAutoScrollBannerAdapter(this);
    }

    @Override
    public void setBannerData(List<BannerItem> banners) {
        // The base call hides the banner for null or empty data; null then returns here before any
        // item is read.
        super.setBannerData(banners);
        if (null == banners) {
            return;
        }
        List<String> titles = new ArrayList<>();
        for (int i = 0; i < banners.size(); i++) {
            titles.add(banners.get(i).title);
        }
    }

    /**
     * Cached in each item view's tag, so a recycled view skips findViewById.
     */
    static class BannerViewHolder {
        ImageView image;
    }
}
