/*
 * Handles the CP relation response for WeeklyCpDialog. It copies the gender flag onto the dialog,
 * shows the host object, refreshes and stores the CP info, and then sends an exposure analytics
 * event built from the dialog's fields. A null response or null data returns before anything is
 * updated or sent.
 */
package com.za.youth.ui.live_video.dialog;

import com.za.youth.framework.network.ApiResponse;
import com.za.youth.framework.network.ResponseCallback;
import com.za.youth.analytics3.AccessPointEvent;
import com.za.youth.ui.profile.model.CpRelation;

class WeeklyCpProfileCallback extends ResponseCallback<ApiResponse<CpRelation>> {
    final WeeklyCpDialog owner;

    WeeklyCpProfileCallback(WeeklyCpDialog owner) {
        this.owner = owner;
    }

    @Override
    public void onSuccess(ApiResponse<CpRelation> response) {
        if (response == null || response.data == null) {
            return;
        }

        // The gender flag is written first, so it is already set on the owner when the calls below
        // run.
        owner.male = response.data.isMale();

        owner.showCpObject(response.data.hostObjectInfo);

        owner.refreshCpInfo(response.data);

        owner.setCpInfo(response.data);

        // Sent after setCpInfo. The CP objectID is sent only when cpInfo and its cpObjectInfo are
        // both non-null; otherwise setExtString2 gets null.
        AccessPointEvent.newInstance().setResourceKey("SFWeeklyCP").setAccessPoint(3).setAccessPointDesc("一周CP弹窗曝光").setExtInt1(owner.liveType)
                .setExtInt2(owner.getCpCoinCount()).setExtString1(String.valueOf(owner.userId))
                .setExtString2(
                        owner.cpInfo != null && owner.cpInfo.cpObjectInfo != null ?
                                String.valueOf(owner.cpInfo.cpObjectInfo.objectID) : null
                ).send();
    }
}
