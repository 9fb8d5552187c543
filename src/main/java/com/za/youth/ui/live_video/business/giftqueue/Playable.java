package com.za.youth.ui.live_video.business.giftqueue;

/**
 * 带有播放效果的图层
 */
public interface Playable {

    /**
     * 开始播放
     */
    void play();
}
