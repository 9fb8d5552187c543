package com.za.youth.ui.main;

import com.za.youth.ui.main.request.MainRequester;
import com.za.youth.ui.message.api.MessageService;
import com.talreren.network.NetworkManager;

/**
 * Run once the main screen is idle after the start: asks the message service for the footer tabs'
 * status (unread and news flags), which reaches the tabs' red dots as a ProfileHolder event, as
 * MainRequester.fetchTabStatus does for a refresh. No screen owns this request.
 */
class MessageTaskManager {

    void loadTasks() {
        NetworkManager.newLifecycleRequestBuilder((com.trello.rxlifecycle2.LifecycleProvider) null)
                .createCall(NetworkManager.createService(MessageService.class).getTotalMessageUnreadCount())
                .subscribe(new MainRequester.TabStatusCallback());
    }
}
