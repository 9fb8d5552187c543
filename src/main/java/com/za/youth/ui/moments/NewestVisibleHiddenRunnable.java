/*
 * Task that lets the newest fragment schedule video playback only when the fragment is both
 * user-visible and not hidden.
 */
package com.za.youth.ui.moments;

class NewestVisibleHiddenRunnable implements Runnable
{
    final NewestFragment fragment;
    
    NewestVisibleHiddenRunnable(NewestFragment fragment)
    {
        this.fragment = fragment;
    }
    
    @Override
    public void run() {
        fragment.scheduleVideoPlay(
                fragment.getUserVisibleHint() && fragment.mHidden == false);
    }
}
