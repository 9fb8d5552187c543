/*
 * Posted by GiftBannerManager.createPopup to show the manager's current banner over the activity's
 * decor view. The banner is placed at the top, shifted down 24 dp, or 0 dp on one specific device
 * make and model. manager.popup is read at run time, so a dismiss that nulls it first means
 * nothing is shown. Any exception is printed and swallowed.
 */
package com.za.youth.ui.live_video.business.gift.live_gift_annunciation;

import android.app.Activity;
import android.os.Build;
import android.text.TextUtils;
import android.view.View;
import android.widget.PopupWindow;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.talreren.base.util.DimensionUtils;

/**
 * 显示弹窗任务
 */
class ShowPopupTask implements Runnable {
    final GiftBannerManager manager;
    final Activity activity;

    ShowPopupTask(GiftBannerManager manager, Activity activity) {
        this.manager = manager;
        this.activity = activity;
    }

    @Override
    public void run() {
        try {
            if (!activity.isFinishing()) {
                int offset;
                if (TextUtils.equals("samsung", Build.MANUFACTURER) && TextUtils.equals("SM-G8850", Build.MODEL)) {
                    offset = DimensionUtils.dpToPx(activity, 0.0F);
                } else {
                    offset = DimensionUtils.dpToPx(activity, 24.0F);
                }
                if (manager.popup != null) {
                    PopupWindow popup = manager.popup;
                    View view = activity.getWindow().getDecorView();
                    // Gravity 0 with x 0 places the window at the top-left of the decor view, and
                    // offset is its y position.
                    popup.showAtLocation(view, 0, 0, offset);
                    VdsAgent.showAtLocation(popup, view, 0, 0, offset);
                }
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }
}
