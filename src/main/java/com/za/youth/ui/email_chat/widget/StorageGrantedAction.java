/*
 * Handles a granted storage request by replaying the footer's stored album or camera click through
 * notifyIconClick.
 */
package com.za.youth.ui.email_chat.widget;

import com.talreren.permission.Action;

import java.util.List;

class StorageGrantedAction implements Action {
    final EmailChatFooter footer;

    StorageGrantedAction(EmailChatFooter footer) {
        this.footer = footer;
    }

    @Override
    public void onAction(List<String> list) {
        footer.notifyIconClick(footer.lastActionId);
    }
}
