/*
 * Runs when storage access is refused. It shows the storage permission rationale in the footer's
 * context, ignores the permissions list and changes no footer state.
 */
package com.za.youth.ui.moments.publish.widget;

import com.za.youth.R;
import com.za.youth.util2.PermissionUtils;
import com.talreren.permission.Action;

import java.util.List;

class StorageDeniedToastAction implements Action {

    final MomentPublishFooter footer;

    StorageDeniedToastAction(MomentPublishFooter owner) {
        footer = owner;
    }

    @Override
    public void onAction(List<String> permissions) {
        PermissionUtils.showPermissionRationale(
                footer.getContext(), R.string.permission_storage);
    }

}
