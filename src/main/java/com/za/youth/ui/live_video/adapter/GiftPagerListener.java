/*
 * Maps page-local positions from GiftAdapter to an index across all pages and forwards the
 * selection to the GiftPagerAdapter's giftSelectListener, if one is set.
 */
package com.za.youth.ui.live_video.adapter;

import com.za.youth.ui.live_video.entity.GiftInfo;

class GiftPagerListener implements GiftAdapter.GiftSelectListener {
    
    final GiftPagerAdapter adapter;
    
    GiftPagerListener(GiftPagerAdapter adapter) {
        this.adapter = adapter;
    }
    
    @Override
    public void onGiftSelected(int page, int position, GiftInfo giftInfo) {
        // Assumes 8 cells per page (4 × 2); page 1, position 5 becomes 8 + 5 = 13.
        int finalPosition = (page * 4 * 2) + position;
        if (adapter.giftSelectListener != null) {
            adapter.giftSelectListener.onGiftSelected(page, finalPosition, giftInfo);
        }
    }
}
