/*
 * Extends the base view with one callback, notifyClose, for signalling close.
 */
package com.za.youth.ui.live_video.business.live_end.view;

import com.talreren.base.view.BaseView;

public interface LiveEndCallback extends BaseView {

    void notifyClose();
}
