/*
 * Keeps only the most recent page result given to attachView, replacing the previous one, so
 * earlier pages are not merged.
 */
package com.za.youth.ui.live_video.business.secret_chat.store;

import com.za.youth.ui.live_video.business.secret_chat.contract.ChatRecordPresenter;
import com.za.youth.ui.live_video.business.secret_chat.model.UserListResult;

/**
 * 密聊记录
 */
public class SecretChatStore implements ChatRecordPresenter {
    private UserListResult result;

    @Override
    public void attachView(UserListResult result) {
        this.result = result;
    }
}
