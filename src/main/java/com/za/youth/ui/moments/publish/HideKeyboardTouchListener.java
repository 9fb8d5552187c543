/*
 * Hides the soft keyboard whenever the media RecyclerView is touched, without taking the touch
 * away from the list.
 */
package com.za.youth.ui.moments.publish;

import android.view.MotionEvent;
import android.view.View;

import com.talreren.base.util.ActivityHelper;

/**
 * 当点击RecycleView中非item区域时，隐藏键盘
 * recycleView setOnTouchListener(this)
 */
class HideKeyboardTouchListener implements View.OnTouchListener {

    final PublishActivity activity;

    HideKeyboardTouchListener(PublishActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        //关闭键盘
        ActivityHelper.hideKeyboard(this.activity.getActivity());
        // Returning false leaves the event unconsumed, so the RecyclerView still scrolls and its
        // items still receive clicks.
        return false;
    }
}
