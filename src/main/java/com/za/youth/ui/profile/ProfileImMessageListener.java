/*
 * Receives IM messages and drops any that are null or have empty content. Each remaining message
 * goes to the activity on the UI thread, wrapped in a ProfileMessageRunnable.
 */
package com.za.youth.ui.profile;

import android.text.TextUtils;

import com.talreren.android.im.business.callback2.DataListener;
import com.talreren.android.im.business.model.MessageEnvelope;

class ProfileImMessageListener implements DataListener {

    final ProfileActivity activity;

    ProfileImMessageListener(ProfileActivity owner) {
        activity = owner;
    }

    @Override
    public void onMessage(MessageEnvelope message) {
        if (message != null && !TextUtils.isEmpty(message.content)) {
            activity.runOnUiThread(new ProfileMessageRunnable(this, message));
        }
    }
}
