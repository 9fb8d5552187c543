package com.za.youth.ui.live_video.linkmic;

/**
 * Declares no methods, so implementing it adds no behaviour.
 */
public interface RedPacketView {
}
