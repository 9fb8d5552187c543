/*
 * Clears LiveBottomLayout's inviterCountDownDialog reference when that dialog reports dismissal,
 * so a later null check on the field finds no dialog.
 */
package com.za.youth.ui.live_video.widget_module.live_bottom;

import com.za.youth.ui.live_video.dialog.InviterCountDownDialog;

class GiftDialogDismissListener implements InviterCountDownDialog.DismissListener {
    final LiveBottomLayout layout;

    GiftDialogDismissListener(LiveBottomLayout layout) {
        this.layout = layout;
    }

    @Override
    public void dismiss() {
        layout.inviterCountDownDialog = null;
    }
}
