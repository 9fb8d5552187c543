package com.za.youth.ui.main;

import com.za.youth.ui.message.controller.MessagePresenter;

/**
 * Shows the total of unread chat messages on the message tab.
 */
class UnreadCountListener implements MessagePresenter.UnreadListener {
    final MainActivity activity;

    UnreadCountListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onUnreadCountChanged(int count) {
        activity.bottomTabWidget.setUnReadCount(count);
    }
}
