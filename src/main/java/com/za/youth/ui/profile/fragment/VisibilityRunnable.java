/*
 * Posted from onResume with a delay; it plays video only when the fragment is user-visible and not
 * hidden, and pauses it otherwise.
 */
package com.za.youth.ui.profile.fragment;

class VisibilityRunnable implements Runnable {
    final UserInfoFragment fragment;

    VisibilityRunnable(UserInfoFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        final boolean isFragmentVisible = fragment.getUserVisibleHint() && !fragment.mHidden;
        fragment.updateVideoPlayback(isFragmentVisible);
    }
}
