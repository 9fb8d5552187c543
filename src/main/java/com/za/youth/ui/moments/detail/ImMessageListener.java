/*
 * Filters IM messages for the detail screen and forwards gift banner notices to the main thread. A
 * message passes only while the activity is not paused, and only when its group and code match one
 * of two fixed pairs and its content is non-empty. If its JSON content has an ability of 1, 2 or
 * 3, it is posted as an AbilityMessageRunnable.
 */
package com.za.youth.ui.moments.detail;

import android.app.Activity;
import android.text.TextUtils;
import android.util.Log;

import com.za.youth.App;
import com.talreren.android.im.business.callback2.DataListener;
import com.talreren.android.im.business.model.MessageEnvelope;
import com.talreren.base.util.StringUtils2;

import java.lang.ref.WeakReference;

import org.json.JSONException;
import org.json.JSONObject;

class ImMessageListener implements DataListener {
    final MomentDetailActivity activity;

    ImMessageListener(MomentDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onMessage(MessageEnvelope message) {
        // The banner manager's activity reference is reset on every message, even while paused, so
        // the shared manager points at this activity.
        this.activity.giftAnnunciation.setActivityRef(new WeakReference<Activity>(this.activity));
        if (!this.activity.paused) {
            boolean matched = message != null;
            if (matched) {
                Log.i("momentDetail", "Detail 收到通知消息:" + message.content + "------code:" + message.code + "----group:" + message.group);
                matched = TextUtils.equals("888", message.group) && (message.code == 108 || message.code == 110);
                boolean matchedTest = TextUtils.equals("888_test", message.group) && (message.code == 109 || message.code == 111);
                if ((matched || matchedTest) && !StringUtils2.isEmpty(message.content)) {
                    try {
                        // optInt yields 0 when the key is absent, and the range check below drops
                        // that value. Malformed JSON is caught and only printed.
                        int ability = (new JSONObject(message.content)).optInt("ability");
                        if (ability == 1 || ability == 2 || ability == 3) {
                            App.mainHandler.post(new AbilityMessageRunnable(this, ability, message));
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }

        }
    }
}
