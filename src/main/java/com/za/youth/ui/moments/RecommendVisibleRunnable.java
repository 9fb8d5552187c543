/*
 * Task that updates the recommend fragment's video playback using only its user-visible hint.
 */
package com.za.youth.ui.moments;

class RecommendVisibleRunnable implements Runnable
{
    final RecommendFragment fragment;
    
    RecommendVisibleRunnable(RecommendFragment fragment)
    {
        this.fragment = fragment;
    }
    
    @Override
    public void run() {
        fragment.updateVideoPlayback(fragment.getUserVisibleHint());
    }
}
