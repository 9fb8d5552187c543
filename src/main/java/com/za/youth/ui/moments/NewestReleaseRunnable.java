/*
 * Task that stops and then releases the newest fragment's video player. It does nothing when no
 * player exists.
 */
package com.za.youth.ui.moments;

class NewestReleaseRunnable implements Runnable
{
    final NewestFragment fragment;
    
    NewestReleaseRunnable(NewestFragment fragment)
    {
        this.fragment = fragment;
    }
    
    @Override
    public void run() {
        if (fragment.videoPlayer != null) {
            fragment.videoPlayer.stopCurrent();
            fragment.videoPlayer.release();
        }
    }
}
