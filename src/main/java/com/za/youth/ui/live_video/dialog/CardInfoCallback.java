/*
 * Handles the profile reply for LiveUserProfileDialog. It binds the returned profile into the
 * dialog. When built with tracked set, it also commits a page-view event built from the dialog's
 * follow status, role label, user id and anchor id.
 */
package com.za.youth.ui.live_video.dialog;

import com.za.youth.analytics3.PageEvent;
import com.za.youth.framework.network.ApiResponse;
import com.za.youth.framework.network.ResponseCallback;
import com.za.youth.ui.live_video.entity.UserProfileEntity;

class CardInfoCallback extends ResponseCallback<ApiResponse<UserProfileEntity>> {

    /**
     * When true, every successful reply also commits the view event.
     */
    final boolean tracked;

    final LiveUserProfileDialog owner;

    CardInfoCallback(LiveUserProfileDialog dialog, boolean tracked) {
        super();
        owner = dialog;
        this.tracked = tracked;
    }

    @Override
    public void onSuccess(ApiResponse<UserProfileEntity> response) {
        if (response.data != null) {
            owner.bindUserInfo(response.data);
        }

        // The event is committed whether or not the reply carried data.
        if (tracked) {
            PageEvent.createViewEvent()
                    .setPageName("LiveHousePage")
                    .setElementName("InfCardView")
                    .setOperType(owner.getFollowStatus())
                    .setSource(owner.getRoleLabel())
                    .setReceiverId(owner.userId)
                    .setContentId(owner.anchorId)
                    .commit();
        }
    }
}
