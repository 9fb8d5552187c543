package com.za.youth.ui.live_video.linkmic;

/**
 * com.za.youth.ui.live_video.linkmic.MicApplyListener.java
 */
public interface MicApplyListener {
}
