/*
 * Turns a page-local position from GiftBoxAdapter into an index across all pages and forwards it
 * to the GiftBoxPagerAdapter's giftBoxSelectListener, if one is set.
 */
package com.za.youth.ui.live_video.adapter;

import com.za.youth.ui.live_video.entity.LuckyBoxItem;

class GiftBoxPagerListener implements GiftBoxAdapter.GiftBoxSelectListener {
    
    final GiftBoxPagerAdapter adapter;
    
    GiftBoxPagerListener(GiftBoxPagerAdapter adapter) {
        this.adapter = adapter;
    }
    
    @Override
    public void onGiftSelected(int page, int position, LuckyBoxItem giftInfo) {
        // Assumes 4 × 2 = 8 cells per page; for example page 2, position 3 gives 2 × 8 + 3 = 19.
        int finalPosition = (page * 4 * 2) + position;
        if (adapter.giftBoxSelectListener != null) {
            adapter.giftBoxSelectListener.onGiftBoxSelected(page, finalPosition, giftInfo);
        }
    }
}
