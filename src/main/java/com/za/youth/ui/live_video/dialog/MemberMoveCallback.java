/*
 * On a successful response, finds the moved member in the owner's seat list and sets its
 * placeStatus to 1. It then shifts that entry past the unbroken run of occupied seats that
 * directly follow it. The reordered list goes back to the owner through updateWidget.
 */
package com.za.youth.ui.live_video.dialog;

import com.za.youth.framework.network.ApiResponse;
import com.za.youth.framework.network.ResponseCallback;
import com.za.youth.ui.live_video.entity.ManagerSeatListEntity;

import java.util.List;

class MemberMoveCallback extends ResponseCallback<ApiResponse> {
    final String memberId;
    final RoomManagerDialog owner;

    MemberMoveCallback(RoomManagerDialog dialog, String memberId) {
        this.owner = dialog;
        this.memberId = memberId;
    }

    @Override
    public void onSuccess(ApiResponse apiResponse) {
        List<ManagerSeatListEntity.ManagerPlaceEntity> dates = this.owner.mRoomWidget.getDates();
        // 该成员移到其后连续满足 isOccupiedSeat 的成员之后
        int insertIndex = -1;
        int targetIndex = -1;
        for (int i = 0; i < dates.size(); i++) {
            ManagerSeatListEntity.ManagerPlaceEntity managerPlaceEntity = dates.get(i);
            // Long.valueOf throws NumberFormatException if memberId is not numeric.
            if (managerPlaceEntity.memberID == Long.valueOf(this.memberId).longValue()) {
                managerPlaceEntity.placeStatus = 1;
                insertIndex = i;
                targetIndex = insertIndex;
            } else if (insertIndex >= 0) {
                if (!managerPlaceEntity.isOccupiedSeat()) {
                    break;
                }
                insertIndex = i;
            }
        }
        // Example: for [A, M, B, C, D] with B and C occupied and D not, targetIndex is 1 and
        // insertIndex is 3. Removing M gives [A, B, C, D], and inserting at 3 gives [A, B, C, M,
        // D].
        if (insertIndex != targetIndex) {
            ManagerSeatListEntity.ManagerPlaceEntity movedEntity = dates.remove(targetIndex);
            // If the run reaches the list's end, insertIndex equals the shrunken size, so the
            // entry is appended instead.
            if (insertIndex >= dates.size()) {
                dates.add(movedEntity);
            } else {
                dates.add(insertIndex, movedEntity);
            }
        }
        this.owner.updateWidget(dates);
    }
}
