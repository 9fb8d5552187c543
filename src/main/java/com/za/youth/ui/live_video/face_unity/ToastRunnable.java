/*
 * Shows the stored message as a toast through ToastUtils, using the renderer's context;
 * CustomizedCameraRender.toast posts it to App.mainHandler.
 */
package com.za.youth.ui.live_video.face_unity;

import com.talreren.base.util.ToastUtils;

class ToastRunnable implements Runnable {
    final CustomizedCameraRender renderer;
    final String message;

    ToastRunnable(CustomizedCameraRender renderer, String message) {
        this.renderer = renderer;
        this.message = message;
    }

    @Override
    public void run() {
        ToastUtils.show(renderer.getContext(), message);
    }
}
