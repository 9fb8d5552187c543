/*
 * Extends the base view with setters for an anchor info object and a live-end info object, plus a
 * refresh call.
 */
package com.za.youth.ui.live_video.business.live_end.view;

import com.za.youth.ui.live_video.business.live_end.entity.AnchorInfo;
import com.za.youth.ui.live_video.business.live_end.entity.LiveEndInfo;
import com.talreren.base.view.BaseView;

public interface LiveEndView extends BaseView {
    void setLiveEndInfo(AnchorInfo liveEndInfo);

    void setLiveEndData(LiveEndInfo liveEndInfo);

    void refresh();
}
