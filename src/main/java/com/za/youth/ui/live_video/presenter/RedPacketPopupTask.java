/*
 * Runnable that shows the red packet popup window held by RedPacketManager over a live activity.
 * For types other than coin red packets it also starts the window's countdown and reports an
 * exposure event. The placement depends on whether the activity provides a CP widget: without one
 * the window sits at a fixed offset from the top of the decor view, and with one it drops down
 * below the widget. Nothing happens if the activity is finishing when the task runs.
 */
package com.za.youth.ui.live_video.presenter;

import android.app.Activity;
import android.util.Log;
import android.view.Gravity;
import android.view.View;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.za.youth.analytics3.AccessPointEvent;
import com.za.youth.ui.live_video.BaseLiveActivity;
import com.za.youth.ui.live_video.business.LiveAnchorActivity;
import com.za.youth.ui.live_video.business.LiveViewerActivity;
import com.za.youth.ui.live_video.im.live_bean.LiveRedPacketMsg;
import com.za.youth.ui.live_video.widget.LiveCPWidget;
import com.talreren.base.util.DimensionUtils;

class RedPacketPopupTask implements Runnable {
    final RedPacketManager holder;
    final Activity activity;
    final LiveRedPacketMsg message;

    RedPacketPopupTask(RedPacketManager holder, Activity activity, LiveRedPacketMsg message) {
        this.holder = holder;
        this.activity = activity;
        this.message = message;
    }

    @Override
    public void run() {
        // The check happens when the task runs, not when it is created.
        if (!activity.isFinishing()) {
            LiveCPWidget cpWidget = null;
            // Only BaseLiveActivity exposes a CP widget; any other activity takes the placement
            // used when there is no widget.
            if (activity instanceof BaseLiveActivity) {
                cpWidget = ((BaseLiveActivity) activity).getCpWidget();
            }
            if (cpWidget == null) {
                Log.i("qrs", "没有cp时展示位置");
                View mRootView = activity.getWindow().getDecorView();
                // 111dp is converted to pixels for the screen density, for example 333px at
                // density 3.0, and the window is placed at x 0 and that y offset from the decor
                // view's top-left corner.
                int dpToPx = DimensionUtils.dpToPx(activity, 111.0f);
                holder.redPacketWindow.showAtLocation(mRootView, Gravity.NO_GRAVITY, 0, dpToPx);
            } else {
                Log.i("qrs", "------有cp时展示位置");
                int dpToPx = DimensionUtils.dpToPx(activity, 4.0f);
                // Coin red packets also shift right by the same 4dp, while other types keep x at
                // 0; each placement is repeated through VdsAgent with the same arguments.
                if (message.redPacketType != LiveRedPacketMsg.TYPE_COIN_REDPACKET) {
                    holder.redPacketWindow.showAsDropDown(cpWidget, 0, dpToPx);
                    VdsAgent.showAsDropDown(holder.redPacketWindow, cpWidget, 0, dpToPx);
                } else {
                    holder.redPacketWindow.showAsDropDown(cpWidget, dpToPx, dpToPx);
                    VdsAgent.showAsDropDown(holder.redPacketWindow, cpWidget, dpToPx, dpToPx);
                }


            }
            // Coin red packets get no countdown setup, no timer and no exposure report.
            if (message.redPacketType != LiveRedPacketMsg.TYPE_COIN_REDPACKET) {
                holder.redPacketWindow.setFromIm(message.fromIm);
                holder.redPacketWindow.setCountDownTime(message.countDownTime);
                holder.redPacketWindow.setShowLeftTime(message.showLeftTime);
                // The countdown values from the message are set before the timer starts, so the
                // timer begins from them.
                holder.redPacketWindow.startLeftTimer();
                // 红包曝光统计
                int platform = 1;
                // platform is 2 inside the anchor or viewer activities and 1 in any other
                // activity.
                if (activity instanceof LiveAnchorActivity || activity instanceof LiveViewerActivity) {
                    platform = 2;
                }
                AccessPointEvent.newInstance().setResourceKey("SFFunctionGift").setAccessPoint(9).setAccessPointDesc("直播间红包曝光").setExtInt1(platform).report();
            }
        }
    }
}
