package com.za.youth.ui.live_video.linkmic;

/**
 * com.za.youth.ui.live_video.linkmic.LiveRedPacketListener.java
 */
public interface LiveRedPacketListener {
}
