package com.za.youth.ui.live_video.dialog;

import androidx.viewpager.widget.ViewPager;

/**
 * Remembers the games page that is showing, so that the pager opens on it again.
 */
class GamePageChangeListener extends ViewPager.SimpleOnPageChangeListener {
    final LivePlayingGamesDialog dialog;

    GamePageChangeListener(LivePlayingGamesDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onPageSelected(int position) {
        dialog.gamePagerPosition = position;
    }
}
