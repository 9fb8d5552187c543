/*
 * Dismisses the dialog when a press on its content view lands above the visible background, and
 * returns false so the touch is never consumed.
 */
package com.za.youth.ui.live_video.business.welfare_dialog;

import android.util.Log;
import android.view.MotionEvent;
import android.view.View;

class OutsideTouchListener implements View.OnTouchListener {

    final AnchorWelfareDialog dialog;
    final int mWindowHight;

    OutsideTouchListener(AnchorWelfareDialog dialog, int mWindowHight) {

        this.dialog = dialog;
        this.mWindowHight = mWindowHight;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {

        int hight = dialog.bgView.getHeight();
        int cc = mWindowHight - hight;

        Log.e("position", "event " + event.getAction() + "  hight " + hight + "  event y" + event.getY() + "  cc=" + cc);
        // The boundary is the screen height minus bgView's height: 1920 and 800 give 1120, so a
        // press at y 1000 dismisses and one at 1500 does not; moves and releases never dismiss.
        if (event.getAction() == MotionEvent.ACTION_DOWN && event.getY() <= cc) {
            // 点击内容区域上方时关闭弹窗
            dialog.dismiss();
        }

        return false;
    }
}
