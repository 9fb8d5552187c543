package com.za.youth.chat.page;

import com.za.youth.blacklist.api.BlockCallback;

/**
 * Function: 拉黑/取消拉黑
 */
class OptionChangeCallback implements BlockCallback {
    final ChatPresenter page;

    OptionChangeCallback(ChatPresenter page) {
        this.page = page;
    }

    @Override
    public void onBlockResult(boolean success, boolean block) {
        // Only a successful change updates the blocked flag; block is stored as is.
        if (success) {
            page.dataSource.setBlocked(block);
        }
    }
}
