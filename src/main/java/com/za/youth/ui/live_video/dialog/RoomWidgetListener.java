/*
 * Bridges live room widget events into the room manager dialog's state: seat count, manager ids
 * and clicks.
 */
package com.za.youth.ui.live_video.dialog;

import com.za.youth.R;
import com.za.youth.ui.live_video.widget.LiveRoomWidget;

import java.util.List;

class RoomWidgetListener implements LiveRoomWidget.OnLiveRoomListener  {
    final RoomManagerDialog owner;

    RoomWidgetListener(RoomManagerDialog owner) {
        this.owner = owner;
    }

    @Override
    public void onCountChanged(int count) {
        owner.mMaxAmount = count;
        // A positive count gives the settings button its normal background; zero or a negative
        // count gives it the disabled one.
        if (owner.mMaxAmount > 0) {
            owner.mManagerSetting.setBackgroundResource(R.drawable.common_btn_normal);
        } else {
            owner.mManagerSetting.setBackgroundResource(R.drawable.common_btn_disable);
        }
    }

    @Override
    public void onMemberIdsChanged(List<Long> managerList) {
        // The list's contents are replaced in place, so the owner's list instance stays the same.
        owner.mManagerList.clear();
        owner.mManagerList.addAll(managerList);
    }

    @Override
    public void onSeatClick() {
        owner.openSettingDialog();
    }

    @Override
    public void onMemberClick(long account) {
        // Member clicks are ignored unless the dialog allows setting managers.
        if (!owner.mIsCanSetManager) {
            return;
        }
        owner.confirmRelieve(account);
    }
}
