/*
 * Runnable that closes the follow popup; FollowItemClickListener posts it with a one-second delay
 * after opening a profile.
 */
package com.za.youth.ui.live_video.business.live_main.popup;

class DismissRunnable implements Runnable {
    final  FollowItemClickListener listener;

    DismissRunnable(FollowItemClickListener listener){
        this.listener = listener;
    }

    @Override
    public void run() {
        listener.popup.dismiss();
    }
}
