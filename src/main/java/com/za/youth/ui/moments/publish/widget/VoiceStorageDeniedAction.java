/*
 * Runs when storage is refused while a remote clip needs downloading. It shows the storage
 * rationale, so no download or playback follows, and it changes no layout state.
 */
package com.za.youth.ui.moments.publish.widget;

import com.za.youth.R;
import com.za.youth.util2.PermissionUtils;
import com.talreren.permission.Action;

import java.util.List;

class VoiceStorageDeniedAction implements Action {

    final MomentVoiceLayout layout;

    VoiceStorageDeniedAction(MomentVoiceLayout owner) {
        layout = owner;
    }

    @Override
    public void onAction(List<String> permissions) {
        PermissionUtils.showPermissionRationale(
                layout.getContext(), R.string.permission_storage);
    }
}
