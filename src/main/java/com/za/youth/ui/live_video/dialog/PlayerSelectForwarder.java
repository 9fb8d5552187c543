/*
 * Passes each adapter selection into the dialog's selectedPlayer before refreshing the confirm
 * button, which reads that field.
 */
package com.za.youth.ui.live_video.dialog;

import com.za.youth.ui.live_video.adapter.GamesSelectPlayerAdapter;
import com.za.youth.ui.live_video.entity.GamePlayer;

class PlayerSelectForwarder implements GamesSelectPlayerAdapter.OnPlayerSelectListener {
    final GamePlayerSelectDialog owner;

    PlayerSelectForwarder(GamePlayerSelectDialog owner) {
        this.owner = owner;
    }

    @Override
    public void onPlayerSelected(GamePlayer player) {
        owner.selectedPlayer = player;
        owner.updateConfirmButton();
    }
}
