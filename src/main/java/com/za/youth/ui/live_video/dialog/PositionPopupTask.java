/*
 * Places the draggable clothes animation view above the profile dialog by passing ShowUtils a Rect
 * whose right and bottom edges come from the dialog's measured height. It must run after layout
 * and does nothing when there is no animation view.
 */
package com.za.youth.ui.live_video.dialog;

import android.graphics.Rect;

import com.za.youth.ui.show.ShowUtils;
import com.za.youth.ui.show.UserExtraInfo;
import com.za.youth.user.UserInfoManager;
import com.talreren.base.util.DimensionUtils;

class PositionPopupTask implements Runnable {
    final LiveUserProfileDialog dialog;

    PositionPopupTask(LiveUserProfileDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void run() {
        int bottomMargin = DimensionUtils.dpToPx(dialog.getContext(), 30.0F);
        // 弹窗上方剩余高度不足800px时加大边距
        if (DimensionUtils.getDisplayHeight(dialog.getContext()) - dialog.dialogLayout.getHeight() < 800) {
            bottomMargin = DimensionUtils.dpToPx(dialog.getContext(), 60.0F);
        }
        if (dialog.animationWebView != null) {
            int width = DimensionUtils.dpToPx(dialog.getContext(), 80.0F);
            // The bottom edge is the layout height minus the margin, e.g. a 1000px layout with the
            // 30dp margin at 3x density gives 910.
            int topLimit = dialog.dialogLayout.getHeight() - bottomMargin;
            if (UserInfoManager.getInstance().getUser() != null) {
                if (!UserInfoManager.getInstance().getUser().fashionWindowSwitch) {
                    // With the user's fashion window switch off, the right edge becomes negative.
                    width = -DimensionUtils.dpToPx(dialog.getContext(), 75.0F);
                }
            }
            UserExtraInfo userExtraInfo = null;
            if (dialog.userProfile != null) {
                userExtraInfo = new UserExtraInfo(dialog.userId, dialog.userProfile.nickname);
            }
            ShowUtils.showClothesDrag(dialog.animationWebView, new Rect(Integer.MIN_VALUE, Integer.MIN_VALUE, width, topLimit), true, String.valueOf(dialog.userId), 1, 0.7F, userExtraInfo);
        }
    }
}
