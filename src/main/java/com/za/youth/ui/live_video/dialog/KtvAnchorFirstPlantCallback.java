/*
 * Confirm callback for the anchor's first-order dialog: it keeps the song chosen at construction
 * and, once the user confirms, orders that song through the music list dialog fragment.
 */
package com.za.youth.ui.live_video.dialog;

import com.za.youth.ui.live_video.entity.SongInfo;

class KtvAnchorFirstPlantCallback implements KtvAnchorFirstPlantDialog.OnConfirmListener {
    final SongInfo item;
    final KtvMusicListDialogFragment fragment;

    KtvAnchorFirstPlantCallback(KtvMusicListDialogFragment fragment, SongInfo item) {
        this.fragment = fragment;
        this.item = item;
    }

    @Override
    public void onConfirm() {
        fragment.orderSong(item);
    }
}
