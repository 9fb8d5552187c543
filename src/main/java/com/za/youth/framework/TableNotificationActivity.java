/*
 * Hosts a notification screen built from activity_notification_layout, with all four setup hooks
 * left empty; its window is set to appear even over the lock screen.
 */
package com.za.youth.framework;

import android.os.Bundle;
import android.view.WindowManager;

import androidx.annotation.Nullable;

import com.za.youth.R;
import com.talreren.base.frame.activity.BaseActivity;

public class TableNotificationActivity extends BaseActivity {

    @Override
    public void init() {

    }

    @Override
    public void findViews() {

    }

    @Override
    public void bindListener() {

    }

    @Override
    public void initViewData() {

    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate( savedInstanceState );
        // Shows over the keyguard, dismisses it, turns the screen on and keeps it on while this
        // window is visible.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED | WindowManager.LayoutParams.FLAG_DISMISS_KEYGUARD | WindowManager.LayoutParams.FLAG_TURN_SCREEN_ON | WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_notification_layout;
    }

}
