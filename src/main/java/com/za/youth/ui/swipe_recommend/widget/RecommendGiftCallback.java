/*
 * Forwards the gift layout's "more" click to the SwipeView, which then shows its user dialog.
 */
package com.za.youth.ui.swipe_recommend.widget;

class RecommendGiftCallback implements RecommendGiftLayout.OnGiftClickListener {
    final SwipeView swipeView;

    RecommendGiftCallback(SwipeView swipeView) {
        this.swipeView = swipeView;
    }

    @Override
    public void onMoreClick() {
        swipeView.showUserDialog();
    }
}
