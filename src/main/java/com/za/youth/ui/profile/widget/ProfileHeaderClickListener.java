/*
 * Handles a tap on the profile header's live label and decides whether to open the user's live
 * room. The checks run in order, and each can end the handling with a toast. The click event is
 * reported only when both block checks pass; fromPage then chooses between closing the profile,
 * refusing with a toast, or entering the room.
 */
package com.za.youth.ui.profile.widget;

import android.text.TextUtils;
import android.view.View;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.za.youth.R;
import com.za.youth.analytics3.PageEvent;
import com.za.youth.ui.live_video.helper.LiveRoomEntry;
import com.za.youth.ui.profile.ProfileActivity;
import com.talreren.base.util.ToastUtils;

/**
 * 点击进入直播间
 */

class ProfileHeaderClickListener implements View.OnClickListener {

    final ProfileHeaderView view;

    ProfileHeaderClickListener(ProfileHeaderView v) {
        view = v;
    }

    @Override
    @Instrumented
    public void onClick(View v) {
        // When presenter.isModelReady() is true the "you have blocked" toast is shown, and when
        // hasGuideStatus is set the "blocked you" toast is shown; either one stops the handling.
        VdsAgent.onClick(this, v);

        //如果黑名单
        if (view.presenter.isModelReady()) {
            ToastUtils.show(view.getContext(), view.getContext().getString(R.string.you_have_blocked_ta));
            return;
        }

        if (view.hasGuideStatus) {
            ToastUtils.show(view.getContext(), view.getContext().getString(R.string.ta_have_blocked_you));
            return;
        }

        PageEvent.createClickEvent().setPageName("UserInfPage").setElementName("IsLiveLableClick").report();

        if (!TextUtils.isEmpty(view.fromPage)) {
            if (view.fromPage.equals("LiveRoomProfile")) {
                // Opened from a live room: if this profile is the current anchor (a non-zero id),
                // the ProfileActivity is closed instead of opening the room again, which requires
                // the context to be a ProfileActivity. Any other user gets a toast saying two live
                // rooms can't be entered at once.
                if (view.currentAnchorId != 0 && view.currentAnchorId == view.userId) {
                    ((ProfileActivity) view.getContext()).finish();
                } else {
                    ToastUtils.show(view.getContext(), "不能同时进入2个直播间哟~");
                }
            } else if (view.fromPage.equals("PlayGroundProfile")) {
                // Opened from a game room: the room is never entered, and the user gets a toast
                // saying they are in a game room.
                ToastUtils.show(view.getContext(), "你正在游戏房间中");
            } else {
                // An unknown fromPage and an empty fromPage both enter the live room with the
                // source "UserInfPage".
                LiveRoomEntry.enterLiveRoom(view.getContext(), view.userId, "UserInfPage");
            }
        } else {
            LiveRoomEntry.enterLiveRoom(view.getContext(), view.userId, "UserInfPage");
        }
    }
}
