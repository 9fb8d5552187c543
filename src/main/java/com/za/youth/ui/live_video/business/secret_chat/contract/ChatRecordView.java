/*
 * View contract: receives record lists with paging flags, plus error and completion callbacks, on
 * top of BaseView.
 */
package com.za.youth.ui.live_video.business.secret_chat.contract;

import com.talreren.base.view.BaseView;
import com.za.youth.ui.live_video.business.secret_chat.model.SecretChatUser;

import java.util.ArrayList;

public interface ChatRecordView extends BaseView {
    void showRecords(ArrayList<SecretChatUser> records, boolean isLast, boolean isRefresh);

    void showError();
    void onComplete();
}
