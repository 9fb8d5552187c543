/*
 * Turns a lucky-box selection from the gift-box pager into a send on LiveBottomLayout; only the
 * item is passed on, and the group and location indexes are dropped.
 */
package com.za.youth.ui.live_video.widget_module.live_bottom;

import com.za.youth.ui.live_video.adapter.GiftBoxPagerAdapter;
import com.za.youth.ui.live_video.entity.LuckyBoxItem;

class GiftBoxListener implements GiftBoxPagerAdapter.OnGiftBoxSelectListener {
    final LiveBottomLayout layout;

    GiftBoxListener(LiveBottomLayout layout) {
        this.layout = layout;
    }


    @Override
    public void onGiftBoxSelected(int groupId, int locId, LuckyBoxItem item) {
        layout.sendGiftBox(item);
    }
}
