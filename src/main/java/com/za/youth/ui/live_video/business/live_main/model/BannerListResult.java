/*
 * Group of banners with a one-based position that sortRooms uses to insert the group among sorted
 * live rooms.
 */
package com.za.youth.ui.live_video.business.live_main.model;

import java.util.List;

public class BannerListResult extends BaseLiveModel {
    public List<BannerItem> list;
    public int position;

    @Override
    public String[] uniqueKey() {
        return new String[0];
    }
}
