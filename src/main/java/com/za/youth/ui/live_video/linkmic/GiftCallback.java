/*
 * View callback that receives one LinkMicInfo response when it has loaded.
 */
package com.za.youth.ui.live_video.linkmic;

import com.za.youth.ui.live_video.entity.LinkMicInfo;
import com.talreren.base.view.BaseView;

/**
 * fileName: com.za.youth.ui.live_video.linkmic.GiftCallback.java
 */
public interface GiftCallback extends BaseView {
    void onLinkMicInfo(LinkMicInfo response);
}
