/*
 * Handles the server reply to an invite (action 0) or remove (any other action) request. It toasts
 * the server message, sets or clears the header's isInHall flag, reports the matching exposure
 * event, rebuilds the menu and broadcasts a HallChangeEvent for the current member. Nothing
 * happens if the response or its data is null.
 */
package com.za.youth.ui.profile.dialog;

import com.za.youth.App;
import com.za.youth.event.EventBusUtil;
import com.za.youth.event.HallChangeEvent;
import com.za.youth.framework.network.ApiResponse;
import com.za.youth.framework.network.ResponseCallback;
import com.za.youth.ui.profile.tracking.CastleEventReporter;
import com.za.youth.user.UserInfoManager;
import com.talreren.base.util.ToastUtils;

class InviteResultCallback
        extends ResponseCallback<ApiResponse<ApiResponse.ApiResponseData>> {
    /**
     * owner.headerView and its userProfile are dereferenced without checks; the onClick paths that
     * send the request test both first.
     */
    final ProfileMoreDialog owner;
    final int action;

    InviteResultCallback(ProfileMoreDialog owner, int action) {
        this.owner = owner;
        this.action = action;
    }

    @Override
    public void onSuccess(ApiResponse<ApiResponse.ApiResponseData> data) {
        if ((data != null) && (data.data != null)) {
            ToastUtils.show(App.getAppContext(), data.data.msg);
            if (action == 0) {
                owner.headerView.userProfile.isInHall = true;
                CastleEventReporter.reportDisabledButtonExposure(
                        owner.headerView.getSource(),
                        owner.headerView.userId,
                        owner.headerView.castleGrade);
            } else {
                owner.headerView.userProfile.isInHall = false;
                CastleEventReporter.reportDisabledSceneExposure(owner.headerView.getSource(),
                        owner.headerView.userId,
                        owner.headerView.castleGrade);
            }

            // Needs the owner's bottomMenu, which exists only after ProfileMoreDialog.show() has
            // run.
            owner.setupMenu();
            EventBusUtil.post(new HallChangeEvent(UserInfoManager.getInstance().getMemberId()));
        }
    }
}
