/*
 * View callbacks for a control request: a success signal and a status string.
 */
package com.za.youth.ui.live_video.linkmic;

import com.talreren.base.view.BaseView;

public interface ControlCallback extends BaseView {

    void onControlSuccess();

    void onControlStatus(String status);
}
