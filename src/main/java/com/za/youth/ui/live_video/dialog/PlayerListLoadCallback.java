/*
 * Merges one page of room manager candidates into the setting dialog's state, marking users who
 * are already managers as checked and adding them to the selected set.
 */
package com.za.youth.ui.live_video.dialog;

import com.za.youth.framework.network.ApiResponse;
import com.za.youth.framework.network.ResponseCallback;
import com.za.youth.ui.live_video.entity.SimpleUserEntity;
import com.za.youth.ui.live_video.entity.UserPageEntity;

/**
 * fileName: com.za.youth.ui.live_video.dialog.PlayerListLoadCallback.java
 * description: 房管设置用户列表加载回调
 */
class PlayerListLoadCallback extends ResponseCallback<ApiResponse<UserPageEntity>> {

    /**
     * 1 clears the shown list before this page is appended; any other value appends to it.
     */
    final int loadType;
    final RoomManagerSettingDialog dialog;

    PlayerListLoadCallback(RoomManagerSettingDialog dialog, int loadType) {
        this.dialog = dialog;
        this.loadType = loadType;
    }

    @Override
    public void onSuccess(ApiResponse<UserPageEntity> response) {
        // A missing body or list leaves the dialog's lists unchanged.
        if (response == null || response.data == null || response.data.list == null) {
            return;
        }
        if (loadType == 1) {
            dialog.mGuardEntityList.clear();
        }
        // The last page turns off load-more so no further page is requested.
        if (!response.data.hasNext) {
            dialog.mGuardList.setLoadingMoreEnabled(false);
        }
        if (dialog.mManagerList == null || dialog.mManagerList.size() == 0) {
            dialog.mGuardEntityList.addAll(response.data.list);
        } else {
            // Each matched id is removed from mManagerList, so a manager is marked at most once
            // across pages. The break stops the inner iteration right after the removal, so the
            // changed list is never iterated further.
            for (SimpleUserEntity user : response.data.list) {
                for (Long id : dialog.mManagerList) {
                    if (user.objectID == id) {
                        user.isCheck = true;
                        dialog.mManagerList.remove(id);
                        dialog.mSelectManager.add(user);
                        break;
                    }
                }
                dialog.mGuardEntityList.add(user);
            }
        }
        dialog.onReset();
        // Reaching mMaxAmount selected users tells the adapter the selection is full, for example
        // 3 of a maximum of 3.
        if (dialog.mSelectManager.size() >= dialog.mMaxAmount) {
            dialog.mAdapter.setFull(true);
        }
        dialog.mAdapter.notifyDataSetChanged();
    }

    @Override
    public void onFinish() {
        super.onFinish();
        // Ends the list's load-more indicator when the request finishes.
        dialog.mGuardList.loadMoreComplete();
    }
}
