/*
 * Handles the tool broadcasts registered by ToolLibManager. A switch action forwards its url,
 * userId and type to sendSwitchScreen. A testpanel action sets ToolLibManager.testPanelEnabled. A
 * loginwithuserid action logs out the top activity with a login_use_id flag. Other actions are
 * ignored.
 */
package com.za.youth;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.talreren.base.ActivityStack;
import com.talreren.base.frame.activity.BaseActivity;
import com.za.youth.util2.SessionStore;

final class ToolSwitchReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        // Every broadcast is handed to the GrowingIO agent before dispatch.
        VdsAgent.onBroadcastReceiver(this, context, intent);
        if ("com.za.youth.action.switch".equals(intent.getAction())) {
            String userId = intent.getStringExtra("userId");
            // A missing type extra defaults to 0.
            int type = intent.getIntExtra("type", 0);
            ToolLibManager.sendSwitchScreen(intent.getStringExtra("url"), userId, type);
        }
        else if ("com.za.youth.action.testpanel".equals(intent.getAction())) {
            ToolLibManager.testPanelEnabled = intent.getBooleanExtra("test_panel", false);
        }
        else if ("com.za.youth.action.loginwithuserid".equals(intent.getAction())) {
            Bundle bundle = new Bundle();
            bundle.putBoolean("login_use_id", true);
            // AppActivityCallbacks pushes only BaseActivity instances onto this stack, which is
            // why the cast is made.
            SessionStore.logoutWithExtras((BaseActivity) ActivityStack.getInstance().getTop(), bundle);
        }
    }
}
