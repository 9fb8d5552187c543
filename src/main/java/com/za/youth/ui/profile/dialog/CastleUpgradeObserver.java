/*
 * Handles the server reply to a castle upgrade request, reaching the upgrade dialog through the
 * confirm listener's owner. On success it posts an upgrade event carrying the grade one above the
 * one the dialog shows. It then toasts a confirmation and closes the upgrade dialog.
 */
package com.za.youth.ui.profile.dialog;

import com.za.youth.event.CastleUpgradeEvent;
import com.za.youth.event.EventBusUtil;
import com.za.youth.framework.network.ApiResponse;
import com.za.youth.framework.network.ResponseCallback;
import com.talreren.base.util.ToastUtils;

class CastleUpgradeObserver extends ResponseCallback<ApiResponse<ApiResponse.ApiResponseData>> {
    final UpgradeConfirmListener owner;

    CastleUpgradeObserver(UpgradeConfirmListener owner) {
        this.owner = owner;
    }

    @Override
    public void onSuccess(ApiResponse<ApiResponse.ApiResponseData> response) {
        // 发送升级事件
        EventBusUtil.post(new CastleUpgradeEvent(owner.owner.castleInfo.castleGradeInfo.grade + 1));
        ToastUtils.show(owner.owner.getContext(), "城堡升级啦！");
        owner.owner.dismiss();
    }
}
