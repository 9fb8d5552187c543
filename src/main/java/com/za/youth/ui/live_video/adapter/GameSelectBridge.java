package com.za.youth.ui.live_video.adapter;

import com.za.youth.ui.live_video.entity.GameEntity;

/**
 * Passes selections from GameGridAdapter on to the GamePagerAdapter's listener. The listener is
 * read at event time, so one set later is still used.
 */
class GameSelectBridge implements GameGridAdapter.OnGameSelectedListener {

    final GamePagerAdapter adapter;

    GameSelectBridge(GamePagerAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onGameSelected(GameEntity game) {
        if (adapter.gameSelectListener != null)
            adapter.gameSelectListener.onGameSelected(game);
    }

}
