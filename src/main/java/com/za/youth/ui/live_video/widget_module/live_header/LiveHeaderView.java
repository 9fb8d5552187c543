/*
 * Contract the header callbacks use to hand results back; LiveHeaderLayout implements it, and
 * getLifecycleProvider, which the presenter calls, comes from BaseView.
 */
package com.za.youth.ui.live_video.widget_module.live_header;

import com.za.youth.ui.live_video.entity.LiveRoomEntity;
import com.za.youth.ui.live_video.entity.SimpleUserEntity;
import com.za.youth.ui.live_video.entity.UserProfileEntity;
import com.talreren.base.view.BaseView;

import java.util.List;

public interface LiveHeaderView extends BaseView {

    void setLiveRoomInfo(LiveRoomEntity liveInfo, boolean isAnchor);

    void setGuardInfo(boolean isGuard, List<SimpleUserEntity> guardInfos, int guardCount);

    void setAnchorInfo(UserProfileEntity anchorInfo);

}
