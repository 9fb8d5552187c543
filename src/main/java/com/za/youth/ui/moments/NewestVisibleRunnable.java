/*
 * Task that schedules the newest fragment's video playback from its user-visible hint alone,
 * without checking mHidden.
 */
package com.za.youth.ui.moments;

class NewestVisibleRunnable implements Runnable
{
    final NewestFragment fragment;
    
    NewestVisibleRunnable(NewestFragment fragment)
    {
        this.fragment = fragment;
    }
    
    @Override
    public void run() {
        fragment.scheduleVideoPlay(fragment.getUserVisibleHint());
    }
}
