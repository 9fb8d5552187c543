/*
 * Handles sticker taps. A tap on the already selected index is ignored. Any other tap selects and
 * applies the sticker and stores its stickerID on the activity through setDuration, which
 * selectCurrentSticker reads back.
 */
package com.za.youth.ui.moments.photo_and_video.widget.effect;

import com.za.youth.ui.moments.photo_and_video.adapter.StickerAdapter;
import com.za.youth.ui.moments.photo_and_video.media.Sticker;

/**
 * 贴纸点击监听
 */
class StickerClickListener implements StickerAdapter.StickerListener {

    final StickerPopupWindow outer;

    StickerClickListener(StickerPopupWindow outer) {
        this.outer = outer;
    }

    @Override
    public void onStickerClick(Sticker sticker, int adapterPosition) {
        if (adapterPosition != outer.selectedIndex) {
            outer.selectSticker(sticker, false);
            outer.activity.setDuration(sticker.stickerID);
        }
    }
}
