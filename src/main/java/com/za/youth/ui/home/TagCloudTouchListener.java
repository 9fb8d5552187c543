/*
 * Passes tag cloud auto-scroll events to the planet view. When dropped is true, the planet flings
 * with the given velocities and a factor of 3; otherwise its animation stops.
 */
package com.za.youth.ui.home;

import com.za.youth.widget.tag_cloud.TagCloudView;

class TagCloudTouchListener implements TagCloudView.OnAutoScrollListener {
    final HomeFragment fragment;

    TagCloudTouchListener(HomeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onAutoScroll(boolean dropped, float velocityX, float velocityY) {
        if (dropped) {
            fragment.planetView.fling(velocityX,velocityY,3.0F);
        }else {
            fragment.planetView.stopAnimation();
        }
    }
}
