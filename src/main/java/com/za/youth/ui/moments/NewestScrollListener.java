/*
 * Pauses the newest list's moment videos whenever the list scrolls while a video is playing.
 */
package com.za.youth.ui.moments;

import androidx.recyclerview.widget.RecyclerView;

class NewestScrollListener extends RecyclerView.OnScrollListener
{
    final NewestFragment fragment;
    
    NewestScrollListener(NewestFragment fragment)
    {
        this.fragment = fragment;
    }
    
    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        super.onScrolled(recyclerView, dx, dy);
        // Any scroll delta triggers the pause. This path passes true, while the refresh path
        // passes false.
        if (fragment.isVideoPlaying) {
            fragment.pauseMomentVideos(true);
        }
    }
}
