/*
 * Banner response body holding the banner list for the discovery page's banner module; uniqueKey
 * returns an empty array.
 */
package com.za.youth.ui.discovery.entity;

import com.za.youth.ui.live_video.business.live_main.model.BannerListResult;

import java.util.List;

public class DiscoveryBannerResponse extends DiscoveryBaseEntity {
    public List<BannerListResult> bannerList;

    @Override
    public String[] uniqueKey() {
        return new String[0];
    }
}
