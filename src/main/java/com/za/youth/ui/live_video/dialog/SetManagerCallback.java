/*
 * Response handler for setting room managers. On success it shows a toast, passes the returned
 * manager seat list to the dialog's mCallback and closes the dialog.
 */
package com.za.youth.ui.live_video.dialog;

import com.za.youth.App;
import com.za.youth.framework.network.ApiResponse;
import com.za.youth.framework.network.ResponseCallback;
import com.za.youth.ui.live_video.entity.ManagerSeatListEntity;
import com.talreren.base.util.ToastUtils;

class SetManagerCallback extends ResponseCallback<ApiResponse<ManagerSeatListEntity>> {
    final RoomManagerSettingDialog dialog;

    SetManagerCallback(RoomManagerSettingDialog outer) {
        this.dialog = outer;
    }

    @Override
    public void onSuccess(ApiResponse<ManagerSeatListEntity> response) {
        ToastUtils.show(App.getAppContext(), "设置成功");
        // With no mCallback set, the result is only toasted and the dialog still closes.
        if (this.dialog.mCallback != null) {
            ManagerSeatListEntity managerSeatList = (ManagerSeatListEntity) response.data;
            // The callback is skipped when the data or its managerPlaceInfos list is null, but the
            // dismiss below still runs.
            if (!(managerSeatList == null || managerSeatList.managerPlaceInfos == null)) {
                this.dialog.mCallback.onManagersChanged(((ManagerSeatListEntity) response.data).managerPlaceInfos);
            }
        }
        this.dialog.dismiss();
    }
}
