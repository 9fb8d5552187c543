package com.za.youth.ui.main;

import com.za.youth.ui.main.request.MainRequester;

/**
 * Run once the main screen is idle after the start: asks the message service for the footer tabs'
 * status (unread and news flags), which reaches the tabs' red dots as a TabRedPointEvent event. No
 * screen owns this request.
 */
class MessageTaskManager {

    void loadTasks() {
        MainRequester.fetchTabStatus(null);
    }
}
