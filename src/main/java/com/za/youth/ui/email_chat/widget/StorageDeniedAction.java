/*
 * Handles a refused storage request from the album or camera icons by showing the storage
 * permission rationale; the stored click is not replayed.
 */
package com.za.youth.ui.email_chat.widget;

import com.za.youth.R;
import com.za.youth.util2.PermissionUtils;
import com.talreren.permission.Action;

import java.util.List;

class StorageDeniedAction implements Action {
    final EmailChatFooter footer;

    StorageDeniedAction(EmailChatFooter footer) {
        this.footer = footer;
    }

    @Override
    public void onAction(List<String> list) {
        PermissionUtils.showPermissionRationale(footer.getContext(), R.string.permission_storage);
    }
}
