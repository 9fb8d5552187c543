package com.za.youth.ui.live_video.linkmic;

/**
 * com.za.youth.ui.live_video.linkmic.LinkMicListener.java
 */
public interface LinkMicListener {
}
