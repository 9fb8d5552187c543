package com.za.youth.ui.live_video.linkmic;

/**
 * fileName: com.za.youth.ui.live_video.linkmic.RedPacketDetailCallback.java
 */
public interface RedPacketDetailCallback {
}
