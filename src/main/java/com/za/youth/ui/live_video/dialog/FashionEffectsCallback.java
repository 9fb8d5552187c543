/*
 * Response callback that refreshes the profile dialog's CP info with the fetched fashion data. It
 * does so only when the response carries data with at least one fashion effect.
 */
package com.za.youth.ui.live_video.dialog;

import com.za.youth.framework.network.ApiResponse;
import com.za.youth.framework.network.ResponseCallback;
import com.za.youth.ui.mine.model.MineFashionData;

class FashionEffectsCallback extends ResponseCallback<ApiResponse<MineFashionData>> {
    final LiveUserProfileDialog dialog;

    FashionEffectsCallback(LiveUserProfileDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onSuccess(ApiResponse<MineFashionData> response) {
        MineFashionData mineFashionData = response.data;
        if (mineFashionData != null) {
            // A null or empty effects list leaves the current card untouched.
            if (mineFashionData.fashionEffects != null && mineFashionData.fashionEffects.size() > 0) {
                dialog.refreshCpInfo(response.data);
            }
        }
    }
}
