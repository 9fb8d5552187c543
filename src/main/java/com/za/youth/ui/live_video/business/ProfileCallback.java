/*
 * Handles the profile request for a live room view. Success passes the GiftPrompt data to
 * showProfile. Known failure codes either update the view with a numeric value or open the
 * wealth-level dialog, and other codes use the base handling.
 */
package com.za.youth.ui.live_video.business;

import com.za.youth.framework.network.ApiResponse;
import com.za.youth.framework.network.ResponseCallback;
import com.za.youth.ui.live_video.live_views.LiveRoomView;
import com.za.youth.ui.profile.model.GiftPrompt;

final class ProfileCallback extends ResponseCallback<ApiResponse<GiftPrompt>> {

    final LiveRoomView profileView;

    ProfileCallback(LiveRoomView view) {
        this.profileView = view;
    }

    @Override
    public void onSuccess(ApiResponse<GiftPrompt> response) {
        // response.data is passed on unchecked, so showProfile may receive null.
        profileView.showProfile(response.data);
    }

    @Override
    public void onFailure(String errorCode, String errorMessage) {
        // Codes map to values: -10510400 gives 4, -10510433 gives 3 and -10510411 gives 1.
        // -10510430 opens the wealth dialog with the server's message.
        if ("-10510400".equals(errorCode)) {
            profileView.updateAudienceCount(4);
        } else if ("-10510433".equals(errorCode)) {
            profileView.updateAudienceCount(3);
        } else if ("-10510411".equals(errorCode)) {
            profileView.updateAudienceCount(1);
        } else if ("-10510430".equals(errorCode)) {
            LinkMicRequests.showWealthLevelDialog(errorMessage, profileView.getContext());
        } else {
            super.onFailure(errorCode, errorMessage);
        }
    }
}
