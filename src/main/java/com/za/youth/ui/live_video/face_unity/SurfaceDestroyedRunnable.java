package com.za.youth.ui.live_video.face_unity;

/**
 * Posted on the main handler; calls onSurfaceDestroyed if a listener is set when it runs.
 */
class SurfaceDestroyedRunnable implements Runnable {
    final CustomizedCameraRender renderer;

    SurfaceDestroyedRunnable(CustomizedCameraRender renderer) {
        this.renderer = renderer;
    }

    @Override
    public void run() {
        if (renderer.mOnRendererStatusListener != null) {
            renderer.mOnRendererStatusListener.onSurfaceDestroyed();
        }
    }
}
