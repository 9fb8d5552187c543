/*
 * Receives the player confirmed in GamePlayerSelectDialog for one avatar slot of
 * LivePlayingGamesDialog. It writes the player into the owner field chosen by the owner's mode and
 * this slot's type, binds that slot's avatar layout, and then refreshes the owner's game status,
 * invite button and avatar sizes.
 */
package com.za.youth.ui.live_video.dialog;

import com.za.youth.ui.live_video.entity.GamePlayer;

class PlayerPickCallback implements GamePlayerSelectDialog.PlayerConfirmListener {
    final LivePlayingGamesDialog owner;
    /**
     * Read only when the owner's mode is 1; values 1, 2 and 3 pick a slot, and any other value
     * binds nothing.
     */
    final int slotType;

    PlayerPickCallback(LivePlayingGamesDialog owner, int slotType) {
        this.owner = owner;
        this.slotType = slotType;
    }

    @Override
    public void onConfirm(GamePlayer selected) {
        if (selected != null) {
            int mode = owner.mode;
            if (mode == 0) {
                owner.myPlayer = selected;
                owner.otherAvatarLayout.bindData(selected.avatarURL, selected.nickName, selected.gender, false);
            } else if (mode == 1) {
                int slot = slotType;
                if (slot == 1) {
                    owner.myPlayer2v2Captain = selected;
                    owner.myMemberLayout2v2.bindData(selected.avatarURL, selected.nickName, selected.gender, true, false);
                } else if (slot == 2) {
                    owner.otherPlayer = selected;
                    owner.otherCaptainLayout2v2.bindData(selected.avatarURL, selected.nickName, selected.gender, false, true);
                } else if (slot == 3) {
                    owner.otherPlayer2v2Captain = selected;
                    owner.otherMemberLayout2v2.bindData(selected.avatarURL, selected.nickName, selected.gender, false, false);
                }
            }
        }

        // These refreshes run even when selected is null or no slot matched.
        owner.requestGameStatus();
        owner.updateInviteButton();
        owner.postAvatarLayoutSize();
    }
}
