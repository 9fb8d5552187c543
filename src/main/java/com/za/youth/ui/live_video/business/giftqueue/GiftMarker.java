package com.za.youth.ui.live_video.business.giftqueue;

/**
 * 已赠送礼物标记
 */
public interface GiftMarker {
}
