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
        SimpleUserEntity user = dialog.guards.get(i);
        // An unchecked row cannot be checked once managerCount users are selected. Checked rows
        // can still be cleared.
        if (!user.isCheck) {
            if (dialog.selectedGuards.size() >= dialog.managerCount) {
                return;
            }
        }
        dialog.guards.get(i).isCheck = !user.isCheck;
        // The full flag is cleared on every toggle. It is set again only when this check brings
        // the count to managerCount.
        dialog.adapter.setSelectFull(false);
        if (dialog.guards.get(i).isCheck) {
            dialog.selectedGuards.add(user);
            if (dialog.selectedGuards.size() >= dialog.managerCount) {
                dialog.adapter.setSelectFull(true);
            }
        } else {
            dialog.selectedGuards.remove(user);
        }
        // onReset runs after the selection changes and before the list is redrawn.
        dialog.onReset();
        dialog.adapter.notifyDataSetChanged();
    }

    @Override
    public void onItemLongClick(View view, int i) {

    }
}
