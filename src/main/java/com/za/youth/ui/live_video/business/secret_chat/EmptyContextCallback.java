/*
 * Permission result handler for SecretChatActivity whose onGranted body is empty, so a granted
 * permission triggers nothing from this class.
 */
package com.za.youth.ui.live_video.business.secret_chat;

import android.content.Context;

import com.za.youth.ui.live_video.helper.LiveRoomEntry;

class EmptyContextCallback extends LiveRoomEntry.PermissionResultHandler {
    final SecretChatActivity activity;

    EmptyContextCallback(SecretChatActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onGranted(Context context) {
    }
}
