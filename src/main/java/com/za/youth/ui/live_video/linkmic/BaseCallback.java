package com.za.youth.ui.live_video.linkmic;

import com.talreren.base.view.BaseView;

/**
 * com.za.youth.ui.live_video.linkmic.BaseCallback.java
 */
public interface BaseCallback extends BaseView {
}
