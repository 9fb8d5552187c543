/*
 * View contract for showing the followed-member list, triggering a refresh, signalling that
 * loading finished, and updating one member's live state by member ID.
 */
package com.za.youth.ui.live_video.business.live_main.contract;

import com.za.youth.ui.live_video.business.live_main.model.MemberInfo;
import com.talreren.base.view.BaseView;

import java.util.ArrayList;

public interface LiveMainView extends BaseView {

    void showFollowList(ArrayList<MemberInfo> items);

    void refreshData();

    void onLoadFinished();

    void updateLiveState(long memberId, boolean onLive);
}
