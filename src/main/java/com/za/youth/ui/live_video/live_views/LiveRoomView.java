package com.za.youth.ui.live_video.live_views;

import com.za.youth.ui.live_video.business.welfare_dialog.model.AnchorWelfareResponse;
import com.za.youth.ui.live_video.entity.LiveMessageEntity;
import com.za.youth.ui.live_video.entity.LiveRoomEntity;
import com.za.youth.ui.live_video.entity.RedPacketDetailEntity;
import com.za.youth.ui.live_video.entity.ShareInfoEntity;
import com.za.youth.ui.profile.model.GiftPrompt;
import com.talreren.base.view.BaseView;

import java.util.List;

/**
 * View contract for the live room screen. Implementers receive group messages, gifts, welfare, mic
 * state, audience count and user-card updates.
 */
public interface LiveRoomView extends BaseView {
    void addGroupMessages(List<LiveMessageEntity> data);

    void showMessage(RedPacketDetailEntity bean);

    void showGiftEffect(ShareInfoEntity shareInfo);

    void showProfile(GiftPrompt bean);

    void updateAudienceCount(int count);

    void showAnchorWelfare(AnchorWelfareResponse anchorWelfareResponse);

    void onLiveEnded();

    /**
     * Called when a follow sent through LiveRoomController.sendRequest succeeds, with the values
     * given there as type and silent.
     */
    void onFollowSucceeded(int type, boolean silent);

    void showUserCard(LiveRoomEntity entity);

    void showUserCardWithFollow(LiveRoomEntity entity, boolean b);
}
