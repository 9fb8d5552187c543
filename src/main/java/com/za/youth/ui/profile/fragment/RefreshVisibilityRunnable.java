/*
 * Posted by showMoments after new moments arrive; it plays or pauses on-screen video according to
 * the fragment's visible hint at run time.
 */
package com.za.youth.ui.profile.fragment;

class RefreshVisibilityRunnable implements Runnable {
    final UserInfoFragment fragment;

    RefreshVisibilityRunnable(UserInfoFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        fragment.updateVideoPlayback(fragment.getUserVisibleHint());
    }
}
