/*
 * Declares one presenter callback that receives a UserListResult.
 */
package com.za.youth.ui.live_video.business.secret_chat.contract;

import com.za.youth.ui.live_video.business.secret_chat.model.UserListResult;

public interface ChatRecordPresenter {
    void attachView(UserListResult result);
}
