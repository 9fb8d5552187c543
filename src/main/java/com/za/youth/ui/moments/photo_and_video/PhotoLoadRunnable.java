/*
 * Runnable that re-applies the activity's current size type by passing its own sizeType field back
 * to applySizeType.
 */
package com.za.youth.ui.moments.photo_and_video;

class PhotoLoadRunnable implements Runnable {

    final PhotoAndVideoActivity activity;

    PhotoLoadRunnable(PhotoAndVideoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.applySizeType(activity.sizeType);
    }
}
