/*
 * Runnable queued on the GL thread by pause, so releaseResources deletes textures while the GL
 * context is current.
 */
package com.za.shortvideo.preview;

/**
 * 释放资源任务
 */
class ReleaseTask implements Runnable {
    /**
     * Camera preview render
     */
    final CameraPreviewRenderer renderer;

    ReleaseTask(CameraPreviewRenderer renderer) {
        this.renderer = renderer;
    }

    @Override
    public void run() {
        renderer.releaseResources();
    }
}
