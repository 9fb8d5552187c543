/*
 * Posted to the list by updateVideoPlayback; it reattaches the autoplay helper's callback and
 * starts on-screen video, and does nothing once the player is released.
 */
package com.za.youth.ui.profile.fragment;

class VideoPlayRunnable implements Runnable {
    final UserInfoFragment fragment;

    VideoPlayRunnable(UserInfoFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        if (null != fragment.videoPlayer) {
            // 视频播放器绑定回调
            fragment.videoPlayer.attachCallback();
            // 如果当前停留在可视区域内, 则播放屏上视频
            fragment.videoPlayer.onScrollIdle();
        }
    }
}
