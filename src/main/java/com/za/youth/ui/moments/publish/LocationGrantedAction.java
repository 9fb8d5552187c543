/*
 * Permission callback for when location access is granted. It hands control back to the publish
 * screen, which opens the location search page with the currently chosen place.
 */
package com.za.youth.ui.moments.publish;

import com.talreren.permission.Action;

import java.util.List;

/**
 * 获取位置权限 选择地址
 */

class LocationGrantedAction implements Action {
    final PublishActivity activity;
    LocationGrantedAction(PublishActivity activity) {
        this.activity = activity;
    }
    @Override
    public void onAction(List<String> permissions) {
        activity.openLocationSearch();
    }
}
