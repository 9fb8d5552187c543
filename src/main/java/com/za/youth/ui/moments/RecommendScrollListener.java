/*
 * Stops the recommend list's moment videos on any scroll while a video is playing. It passes true,
 * unlike the false used on refresh.
 */
package com.za.youth.ui.moments;

import androidx.recyclerview.widget.RecyclerView;

class RecommendScrollListener extends RecyclerView.OnScrollListener
{
    final RecommendFragment fragment;
    
    RecommendScrollListener(RecommendFragment fragment)
    {
        this.fragment = fragment;
    }
    
    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        super.onScrolled(recyclerView, dx, dy);
        if (fragment.isVideoPlaying) {
            // 停止播放动态视频
            fragment.stopPlayingMoments(true);
        }
    }
}
