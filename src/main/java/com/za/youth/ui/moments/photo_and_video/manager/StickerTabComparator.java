/*
 * Orders stickers by ascending tab position for getStickers; positions 2 and 5 compare as -1. It
 * reads no state from the manager it holds.
 */
package com.za.youth.ui.moments.photo_and_video.manager;

import com.za.youth.ui.moments.photo_and_video.media.Sticker;

import java.util.Comparator;

/**
 * 用以给特效贴纸tab排序
 */
class StickerTabComparator implements Comparator<Sticker>{
    final StickerManager manager;

    StickerTabComparator(StickerManager manager) {
        this.manager = manager;
    }

    @Override
    public int compare(Sticker o1, Sticker o2) {
        int position1 = o1.stickerTabPosition;
        int position2 = o2.stickerTabPosition;
        // Explicit comparisons avoid the overflow that subtracting two int positions could cause.
        if (position1 > position2) {
            return 1;
        }else if (position1 == position2) {
            return 0;
        } else {
            return -1;
        }
    }
}
