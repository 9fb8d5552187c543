/*
 * Callback that receives each accepted queue snapshot. MicQueueNotifier invokes it on the main
 * thread.
 */
package com.za.youth.ui.live_video.business.link_mic;

import com.za.youth.ui.live_video.entity.LinkMicInfoEntity;

public interface MicQueueListener {

    void onQueueChanged(LinkMicInfoEntity linkMicInfoEntity);

}
