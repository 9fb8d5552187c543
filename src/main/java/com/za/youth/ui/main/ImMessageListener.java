/*
 * Receives IM notification messages for MainActivity and routes them by code. Code 1099 carries a
 * JSON array of action numbers, and 107 logs the session out with the ban-dialog message. Gift and
 * common broadcasts carry a JSON object whose ability selects a banner. Broadcast banners are
 * posted to App.mainHandler as a MessageDispatchTask, while the other cases act directly inside
 * the callback.
 */
package com.za.youth.ui.main;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;

import com.za.youth.App;
import com.za.youth.event.EventBusUtil;
import com.za.youth.event.IntPairHolder3;
import com.za.youth.framework.BaseTabFragment;
import com.za.youth.ui.login.LoginActivity;
import com.za.youth.ui.splash.launch.AppConfigPresenter;
import com.za.youth.ui.test.TestPanelView;
import com.za.youth.util2.SessionStore;
import com.talreren.android.im.business.callback2.DataListener;
import com.talreren.android.im.business.model.MessageEnvelope;
import com.talreren.base.util.StringUtils2;

import java.lang.ref.WeakReference;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class ImMessageListener implements DataListener {
    final MainActivity activity;

    ImMessageListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onMessage(MessageEnvelope message) {
        if (message == null)
            return;
        TestPanelView.log("Main 收到通知消息:" + message.content + "------code:" + message.code + "----group:" + message.group);
        Log.i("main", "Main 收到通知消息:" + message.content + "------code:" + message.code + "----group:" + message.group);
        // A broadcast must match both group and code: group 888 with code 108 or 110, or 888_test
        // with 109 or 111. For example, group 888 with code 109 matches neither and is ignored.
        boolean isGiftBroadcast = TextUtils.equals("888", message.group)
                && (message.code == 108 || message.code == 110);
        boolean isCommonBroadcast = TextUtils.equals("888_test", message.group)
                && (message.code == 109 || message.code == 111);
        if (message.code == 1099) {
            if (!TextUtils.isEmpty(message.content)) {
                try {
                    JSONArray jsonArray = new JSONArray(message.content);
                    // A parse failure or a thrown lookup lands in the catch below and skips the
                    // rest of the array. optInt yields 0 for an entry that is not a number, so
                    // such an entry takes the type 0 branch, and values other than 0, 1 and 3 do
                    // nothing.
                    for (int i = 0; i < jsonArray.length(); i++) {
                        int type = jsonArray.optInt(i);
                        if (type == 0) {
                            // Index 4 is the mine fragment added last by loadTabFragments. If the
                            // list has been cleared, get throws and the catch absorbs it.
                            BaseTabFragment f = activity.fragments.get(4);
                            f.setTabIndex(2);
                        } else if (type == 1) {
                            new AppConfigPresenter(activity).refreshAppConfig(true);
                        } else if (type == 3) {
                            EventBusUtil.post(new IntPairHolder3(4));
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        } else if (message.code == 107) {
            //被踢下线逻辑
            Bundle bundle = new Bundle();
            bundle.putString("login_message", LoginActivity.msgShowBanDialog);
            bundle.putString("login_content", message.content);
            SessionStore.logoutWithExtras(activity, bundle);
        } else if (isGiftBroadcast || isCommonBroadcast) {
            // The reference is refreshed before the paused check, so it is set even when the
            // banner is then dropped. Broadcasts arriving while paused are discarded, not queued.
            activity.giftAnnunciation.setActivityRef(new WeakReference<Activity>(activity));
            if (activity.paused) {
                return;
            }
            if (StringUtils2.isEmpty(message.content)) {
                return;
            }
            try {
                JSONObject jsonObject = new JSONObject(message.content);
                int bannerType = jsonObject.optInt("ability");
                switch (bannerType) {
                    case 1:
                    case 2:
                    case 3:
                        // Only ability values 1 to 3 are dispatched. Any other value, including a
                        // missing key that optInt reads as 0, is dropped.
                        App.mainHandler.post(new MessageDispatchTask(this, bannerType, message));
                        break;
                    default:
                        break;
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }
}
