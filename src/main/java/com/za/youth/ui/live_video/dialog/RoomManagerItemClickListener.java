/*
 * Toggles the checked state of a tapped manager candidate and keeps mSelectManager in step with
 * it. A new check is refused once mMaxAmount users are selected, but unchecking is always allowed.
 */
package com.za.youth.ui.live_video.dialog;

import android.view.View;

import com.za.youth.ui.live_video.entity.SimpleUserEntity;
import com.talreren.base.widget.recyclerview.xrecylerview.XRecyclerView;

/**
 * fileName: com.za.youth.ui.live_video.dialog.RoomManagerItemClickListener.java
 * description: 房管设置列表条目点击，选中数达到上限后不能再选
 */
class RoomManagerItemClickListener implements XRecyclerView.ItemClickListener {

    final RoomManagerSettingDialog dialog;
    RoomManagerItemClickListener(RoomManagerSettingDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onItemClick(View view, int i) {
        SimpleUserEntity user = dialog.mGuardEntityList.get(i);
        if (!user.isCheck) {
            if (dialog.mSelectManager.size() >= dialog.mMaxAmount) {
                return;
            }
        }
        dialog.mGuardEntityList.get(i).isCheck = !user.isCheck;
        // Full is cleared first and set again below only if this check reaches the limit. Example:
        // with a maximum of 3 and 3 selected, unchecking one leaves 2 and full false, so selection
        // opens again.
        dialog.mAdapter.setFull(false);
        if (dialog.mGuardEntityList.get(i).isCheck) {
            dialog.mSelectManager.add(user);
            if (dialog.mSelectManager.size() >= dialog.mMaxAmount) {
                dialog.mAdapter.setFull(true);
            }
        } else {
            dialog.mSelectManager.remove(user);
        }
        dialog.onReset();
        dialog.mAdapter.notifyDataSetChanged();
    }

    @Override
    public void onItemLongClick(View view, int i) {

    }
}
