/*
 * Bridges the first-order confirmation dialog to the music list. On confirm it orders the song
 * captured at construction through the fragment's orderSong.
 */
package com.za.youth.ui.live_video.dialog;

import com.za.youth.ui.live_video.entity.SongInfo;

class AnchorPlantConfirmListener implements KtvAnchorFirstPlantDialog.OnConfirmListener {
    final SongInfo songInfo;
    final KtvMusicListFragment fragment;

    AnchorPlantConfirmListener(KtvMusicListFragment fragment, SongInfo songInfo) {
        this.fragment = fragment;
        this.songInfo = songInfo;
    }

    @Override
    public void onConfirm() {
        this.fragment.orderSong(this.songInfo);
    }
}
