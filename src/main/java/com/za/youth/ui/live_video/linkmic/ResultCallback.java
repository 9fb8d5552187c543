/*
 * Callback that receives gift resources as one PagedListEntity of GiftResourceEntity items.
 */
package com.za.youth.ui.live_video.linkmic;

import com.za.youth.ui.live_video.entity.GiftResourceEntity;
import com.za.youth.ui.live_video.entity.PagedListEntity;

/**
 * com.za.youth.ui.live_video.linkmic.ResultCallback.java
 * desc:    ResultCallback
 */
public interface ResultCallback {

    void onGiftResources(PagedListEntity<GiftResourceEntity> respPacketInfo);
}
