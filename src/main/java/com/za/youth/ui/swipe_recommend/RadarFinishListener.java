/*
 * Ends the radar animation once the fragment has data, and otherwise keeps it looping. On finish
 * it reads the fragment's dataLoaded and noData flags, which the fragment must set before the
 * animation ends. With data it hides the radar and then shows either the empty view or the
 * like-select layout together with the card stack.
 */
package com.za.youth.ui.swipe_recommend;

import android.util.Log;
import android.view.View;
import android.view.ViewGroup;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.za.youth.widget.RadarView;

class RadarFinishListener implements RadarView.RadarListener {
    final SwipeRecommendFragment fragment;

    RadarFinishListener(SwipeRecommendFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onFinish() {
        /**
         * 如果没请求到数据，风火轮会一直走
         */
        if (fragment.dataLoaded) {
            Log.i("rade7", "request finish");
            // The animation is stopped before the radar is hidden, so a gone view is never left
            // animating.
            fragment.radarView.stopAnimation();
            View radarView = fragment.radarView;
            radarView.setVisibility(View.GONE);
            // Each setVisibility in this method is paired with a VdsAgent.onSetViewVisibility call
            // that takes the same view and value.
            VdsAgent.onSetViewVisibility(radarView, View.GONE);
            if (fragment.noData) {
                fragment.showEmptyView();
            } else {
                // The stub can be null, so it is hidden only when present; the card stack still
                // shows either way.
                if (fragment.emptyLayoutStub != null) {
                    fragment.emptyLayoutStub.setVisibility(View.GONE);
                }

                View likeSelectLayout = fragment.likeSelectLayout;
                likeSelectLayout.setVisibility(View.VISIBLE);
                VdsAgent.onSetViewVisibility(likeSelectLayout, View.VISIBLE);
                ViewGroup cardStackView = fragment.cardStackView;
                cardStackView.setVisibility(View.VISIBLE);
                VdsAgent.onSetViewVisibility(cardStackView, View.VISIBLE);
            }
        } else {
            // Restarting makes this listener fire again on the next finish, so the check repeats
            // until dataLoaded turns true.
            fragment.radarView.restartAnimation();
        }
    }
}
