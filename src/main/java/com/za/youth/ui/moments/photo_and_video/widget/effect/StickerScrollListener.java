/*
 * Scroll listener attached by StickerPopupWindow.setupRecyclerView. Both overrides only call the
 * superclass, so scrolling the sticker list triggers no extra behavior here.
 */
package com.za.youth.ui.moments.photo_and_video.widget.effect;

import androidx.recyclerview.widget.RecyclerView;

/**
 * RecyclerView滚动监听
 */
class StickerScrollListener extends RecyclerView.OnScrollListener {

    final StickerPopupWindow outer;

    StickerScrollListener(StickerPopupWindow outer) {
        this.outer = outer;
    }

    @Override
    public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
        super.onScrollStateChanged(recyclerView, newState);
    }

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        super.onScrolled(recyclerView, dx, dy);
    }
}
