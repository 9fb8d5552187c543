/*
 * Handles the CP relation response for the weekly CP dialog, passing the data, the requested start
 * index and count, and whether the dialog's current cpInfo has status 1, to handleGrabResult.
 */
package com.za.youth.ui.live_video.dialog;

import com.za.youth.framework.network.ApiResponse;
import com.za.youth.framework.network.ResponseCallback;
import com.za.youth.ui.profile.model.CpRelation;

class ProfileLoadCallback extends ResponseCallback<ApiResponse<CpRelation>> {
    final WeeklyCpDialog outer;
    final int startIndex;
    final int count;

    ProfileLoadCallback(WeeklyCpDialog outer, int start, int cnt) {
        this.outer = outer;
        startIndex = start;
        count = cnt;
    }

    @Override
    public void onSuccess(ApiResponse<CpRelation> response) {
        // A null response or null data is dropped silently.
        if (response == null || response.data == null) return;
        boolean isCpEffect = (this.outer.cpInfo != null)
                && (this.outer.cpInfo.cpStatus == 1);
        this.outer.handleGrabResult(response.data, startIndex, count, isCpEffect);
    }
}
