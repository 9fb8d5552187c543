/*
 * A one-shot layout listener for the SwipeView's honor tag group. After the flex layout has placed
 * the tags, it trims the landmark list to the tags that sit on the first two lines and hands that
 * list back to the SwipeView.
 */
package com.za.youth.ui.swipe_recommend.widget;

import android.view.ViewTreeObserver;

import java.util.List;

class LandmarkTagListener implements ViewTreeObserver.OnGlobalLayoutListener {
    final SwipeView swipeView;
    final List landmarks;

    LandmarkTagListener(SwipeView swipeView, List landmarks) {
        this.swipeView = swipeView;
        this.landmarks = landmarks;
    }

    @Override
    public void onGlobalLayout() {
        // Unregistering first makes this run only on the first layout pass after the listener is
        // registered.
        swipeView.honorTagGroup.getViewTreeObserver().removeOnGlobalLayoutListener(this);

        List<com.google.android.flexbox.FlexLine> lines = swipeView.honorTagGroup.getFlexLines();
        // Keep only the tags that fit into the first two lines
        if (lines.size() != 0 && lines.size() > 2) {
            // For lines holding 3, 4 and 2 tags, size becomes 7 and the first 7 landmarks are
            // kept.
            int size = 0;
            for (int i = 0; i < 2; i++) {
                size += lines.get(i).getItemCount();
            }
            swipeView.setLandmarkTag(landmarks.subList(0, size));
        }
    }
}
