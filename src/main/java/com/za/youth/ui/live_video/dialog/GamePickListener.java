/*
 * Handles a game tapped in the dialog's game pager. It requires at least one chosen player. When
 * the game's play type differs from the current mode, it switches the dialog layout. It then marks
 * the matching game as selected, rebuilds the pager and refreshes the invite button.
 */
package com.za.youth.ui.live_video.dialog;

import com.za.youth.App;
import com.za.youth.R;
import com.za.youth.ui.live_video.adapter.GamePagerAdapter;
import com.za.youth.ui.live_video.entity.GameEntity;
import com.talreren.base.util.ToastUtils;

class GamePickListener implements GamePagerAdapter.OnGameSelectListener {
    final LivePlayingGamesDialog dialog;

    GamePickListener(LivePlayingGamesDialog outer) {
        this.dialog = outer;
    }

    public void onGameSelected(GameEntity gameEntity) {
        // With neither player set, only a toast is shown and the mode and selection stay
        // unchanged.
        if (this.dialog.myPlayer == null && this.dialog.otherPlayer == null) {
            ToastUtils.show(App.getAppContext(), this.dialog.getContext().getString(R.string.choose_game_first));
            return;
        }
        // The old mode is kept in previousMode, so switchMode runs only on a real change of play
        // type.
        this.dialog.previousMode = this.dialog.mode;
        this.dialog.mode = gameEntity.playType;
        if (this.dialog.previousMode != this.dialog.mode) {
            this.dialog.switchMode(this.dialog.mode);
        }
        this.dialog.selectedGame = gameEntity;
        this.dialog.deselectAllPlayers();
        int i = 0;
        while (i < this.dialog.gameList.size()) {
            // Games are matched by gameID. On the first match the pager is rebuilt and i is moved
            // past the end to stop the loop, so a later entry with the same id is not marked.
            if (((GameEntity) this.dialog.gameList.get(i)).gameID == gameEntity.gameID) {
                ((GameEntity) this.dialog.gameList.get(i)).isSelected = true;
                this.dialog.setupGamePager(this.dialog.gameList);
                i = this.dialog.gameList.size();
            }
            i++;
        }
        this.dialog.updateInviteButton();
    }
}
