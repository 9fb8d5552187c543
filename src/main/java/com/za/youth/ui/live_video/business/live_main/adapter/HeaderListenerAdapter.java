/*
 * Holds the LiveVideoAdapter and reads its listener on each rank click, so nothing is passed on
 * while that listener is null.
 */
package com.za.youth.ui.live_video.business.live_main.adapter;

import com.za.youth.ui.live_video.widget.LiveMainHeaderLayout;

/**
 * Forwards the header's rank click to the list listener.
 */
class HeaderListenerAdapter implements LiveMainHeaderLayout.RankClickListener {
        final LiveVideoAdapter adapter;

        HeaderListenerAdapter(LiveVideoAdapter adapter) {
            this.adapter = adapter;
        }

        @Override
        public void onRankClick() {
            if (adapter.listener != null) {
                adapter.listener.onRankClick();
            }
        }
    }
