/*
 * Sure-button listener for the KTV order dialog. It orders the song captured at construction
 * through the music list fragment's orderSong.
 */
package com.za.youth.ui.live_video.dialog;

import com.za.youth.ui.live_video.entity.SongInfo;

class KtvPlantMusicListener implements KtvPlantMusicDialog.OnSureListener {
    final KtvMusicListFragment fragment;
    final SongInfo anchorInfo;

    KtvPlantMusicListener(KtvMusicListFragment fragment, SongInfo info) {
        this.fragment = fragment;
        anchorInfo = info;

    }

    @Override
    public void onSure() {
        this.fragment.orderSong(anchorInfo);

    }
}
