/*
 * Sure callback for the order-song dialog: it holds the song chosen at construction and, when the
 * user confirms, orders it through the music list dialog fragment.
 */
package com.za.youth.ui.live_video.dialog;

import com.za.youth.ui.live_video.entity.SongInfo;

class KtvPlantMusicCallback implements KtvPlantMusicDialog.OnSureListener {
    final SongInfo item;
    final KtvMusicListDialogFragment fragment;

    KtvPlantMusicCallback(KtvMusicListDialogFragment fragment, SongInfo item) {
        this.fragment = fragment;
        this.item = item;
    }

    @Override
    public void onSure() {
        fragment.orderSong(item);
    }
}
