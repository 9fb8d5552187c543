/*
 * Handles the three actions of the camera beauty window: manager opens the room manager, beauty
 * opens the live menu, and camera calls the activity's onResumeHook. Each action dismisses
 * beautifyPopup after it runs.
 */
package com.za.youth.ui.live_video.widget_module.live_bottom;

import com.za.youth.ui.live_video.dialog.LiveCameraBeautyWindow;

class MenuDialogListener implements LiveCameraBeautyWindow.BeautyActionListener {
    final LiveBottomLayout layout;

    MenuDialogListener(LiveBottomLayout layout) {
        this.layout = layout;
    }
    @Override
    public void onManagerClick() {
        layout.showRoomManager();
        layout.beautifyPopup.dismiss();
    }

    @Override
    public void onBeautyClick() {
        layout.showLiveMenu();
        layout.beautifyPopup.dismiss();
    }

    @Override
    public void onCameraClick() {
        layout.liveActivity.onResumeHook();
        layout.beautifyPopup.dismiss();
    }
}
