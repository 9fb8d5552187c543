/*
 * Makes the clicked player the only selected one in GamesSelectPlayerAdapter and refreshes the
 * list. It then reports the captured GamePlayer to the adapter's playerSelectListener, if one is
 * set.
 */
package com.za.youth.ui.live_video.adapter;

import android.view.View;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.za.youth.ui.live_video.entity.GamePlayer;

class PlayerSelectClickListener implements View.OnClickListener {

    final GamesSelectPlayerAdapter adapter;
    final int index;
    final GamePlayer game;

    PlayerSelectClickListener(GamesSelectPlayerAdapter adapter, int index, GamePlayer game) {
        this.adapter = adapter;
        this.index = index;
        this.game = game;
    }

    @Override
    @Instrumented
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        // Clearing every flag before setting the one at index keeps the selection single.
        for (int i=0; i < adapter.players.size(); i++)
            adapter.players.get(i).isSelected = false;

        adapter.players.get(index).isSelected = true;
        // The refresh happens even when no listener is set.
        adapter.notifyDataSetChanged();
        if (adapter.playerSelectListener != null) {
            adapter.players.get(index).isSelected = true;
            adapter.playerSelectListener.onPlayerSelected(game);
        }
    }

}
