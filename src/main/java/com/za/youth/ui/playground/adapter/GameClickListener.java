/*
 * Handles a click on one bound grid cell: it lets the GrowingIO agent record the click, then
 * passes that cell's game to the adapter's listener, which is read at click time.
 */
package com.za.youth.ui.playground.adapter;

import android.view.View;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.za.youth.ui.live_video.entity.GameEntity;

class GameClickListener implements View.OnClickListener {
    final GameEntity game;
    final PlayGroundGameGridAdapter adapter;

    GameClickListener(PlayGroundGameGridAdapter adapter, GameEntity game) {
        this.adapter = adapter;
        this.game = game;
    }

    @Override
    @Instrumented
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        // With no listener set, the click is dropped.
        if (adapter.listener != null) {
            adapter.listener.onGameClick(game);

        }
    }
}
