/*
 * Permission callback for when location access is refused. It shows the shared
 * permission-rationale prompt, with the location permission text, on the publish screen's context.
 */
package com.za.youth.ui.moments.publish;

import com.za.youth.R;
import com.za.youth.util2.PermissionUtils;
import com.talreren.permission.Action;

import java.util.List;

/**
 * 获取位置失败  提示
 */

class LocationDeniedAction implements Action {
    final PublishActivity activity;
    LocationDeniedAction(PublishActivity activity) {
        this.activity = activity;
    }
    @Override
    public void onAction(List<String> permissions) {
        PermissionUtils.showPermissionRationale(activity.getContext(), R.string.permission_location);
    }
}
