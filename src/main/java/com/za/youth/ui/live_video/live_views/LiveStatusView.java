package com.za.youth.ui.live_video.live_views;

import com.za.youth.ui.live_video.entity.LiveRoomEntity;
import com.za.youth.ui.live_video.entity.SimpleUserEntity;
import com.za.youth.ui.live_video.entity.UserProfileEntity;
import com.talreren.base.view.BaseView;

import java.util.List;

/**
 * View contract for live status. It covers start, stop and reconnect events plus loading,
 * countdown, volume, input panel and member-list updates.
 */
public interface LiveStatusView extends BaseView {
    void onStartLive();

    void onStopLive();

    void onReconnecting();

    void showUserCard(LiveRoomEntity data);

    void showUserCardWithFollow(LiveRoomEntity data, boolean isAnchor);

    void showRoomGift(UserProfileEntity data);

    void showNotice(String name, String imgUrl, String content);

    void setLoading(boolean loading);

    void updateCountdown(long value);

    void showUserProfile(LiveRoomEntity data);

    void updateViewerCount(int count);

    void setInputPanelHidden(boolean hidden);

    void sendChatMessage(String text);

    void updateMemberList(List<SimpleUserEntity> data);

    /**
     * What the room's header and message list ask of the room screen: the anchor's card, a follow,
     * leaving, a member's card by id, the notice and links in messages.
     */
    void showAnchorProfile(long anchorId);

    void followAnchor();

    void closeLiveRoom();

    void showUserCard(long memberId);

    void onNoticeClick(boolean fromMessage);

    void openLink(String linkType, String linkName, String url);
}
