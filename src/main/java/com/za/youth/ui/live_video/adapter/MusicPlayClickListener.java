/*
 * Handles a tap on a song's action button in the KTV music list, branching on the button's current
 * text. For "播放" (play), a toast blocks the action when KtvSongManager's current song is playing
 * or finishing; otherwise it calls onMusicAction(music, true, false). For "点歌" (request song), it
 * calls onMusicAction(music, false, false). Any other label does nothing.
 */
package com.za.youth.ui.live_video.adapter;

import android.view.View;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.za.youth.ui.live_video.entity.SongInfo;
import com.za.youth.ui.live_video.ktv.KtvSongManager;
import com.talreren.base.util.ToastUtils;

class MusicPlayClickListener implements View.OnClickListener {

    final KtvMusicListAdapter adapter;
    final KtvMusicListAdapter.MusicViewHolder holder;
    final SongInfo music;

    MusicPlayClickListener(KtvMusicListAdapter adapter, KtvMusicListAdapter.MusicViewHolder holder, SongInfo music) {
        this.adapter = adapter;
        this.holder = holder;
        this.music = music;
    }

    @Override
    @Instrumented
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        // The branch depends on the label shown on the button, so changing those strings where the
        // button text is set changes what a tap does.
        if ("播放".equals(holder.actionButton.getText().toString())) {
            // isPlaying is checked before isFinishing, so a song with both flags set shows the
            // first toast.
            if (KtvSongManager.getInstance().getCurrentSong() != null &&
                    KtvSongManager.getInstance().getCurrentSong().isPlaying) {
                ToastUtils.show(adapter.context, "有音乐正在请求播放，请稍后再试~");
            } else if (KtvSongManager.getInstance().getCurrentSong() != null &&
                    KtvSongManager.getInstance().getCurrentSong().isFinishing) {
                ToastUtils.show(adapter.context, "歌曲正在加载中，请等待~");
            } else {
                // With no listener set, a permitted play does nothing.
                if(adapter.listener != null) {
                    adapter.listener.onMusicAction(music, true, false);
                }
            }
        } else if ("点歌".equals(holder.actionButton.getText().toString())) {
            if(adapter.listener != null) {
                adapter.listener.onMusicAction(music,false, false);
            }
        }
    }
}
