/*
 * Smoothly scrolls the sticker list to selectedIndex, reading the index when the runnable runs
 * rather than when it is created.
 */
package com.za.youth.ui.moments.photo_and_video.widget.effect;

/**
 * 滚动贴纸到选中，Runnable类
 */
class ScrollToSelectedRunnable implements Runnable {

    final StickerPopupWindow outer;

    ScrollToSelectedRunnable(StickerPopupWindow outer) {
        this.outer = outer;
    }

    @Override
    public void run() {
        outer.recyclerView.smoothScrollToPosition(outer.selectedIndex);
    }
}
