/*
 * Runs once storage is granted. It feeds the footer's stored selectedIconId back into
 * dispatchIconAction.
 */
package com.za.youth.ui.moments.publish.widget;

import com.talreren.permission.Action;

import java.util.List;

class StoragePermissionGrantedAction implements Action {

    final MomentPublishFooter footer;

    StoragePermissionGrantedAction(MomentPublishFooter owner) {
        footer = owner;
    }

    @Override
    public void onAction(List<String> permissions) {
        // 再次触发选择动作
        footer.dispatchIconAction(footer.selectedIconId);
    }
}
