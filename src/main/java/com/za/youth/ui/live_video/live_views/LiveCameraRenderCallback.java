/*
 * Bridges the camera renderer to the RTC engine for a LiveVideoLayout. Each camera texture may go
 * through the layout's beautyRenderer, is wrapped as a texture frame and pushed to the engine, and
 * its final id is returned to the renderer. Surface and camera events are forwarded to
 * beautyRenderer, which is dropped when the surface is destroyed.
 */
package com.za.youth.ui.live_video.live_views;

import android.util.Log;

import com.za.youth.ui.live_video.face_unity.CustomizedCameraRender;

import io.agora.rtc.video.AgoraVideoFrame;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.egl.EGLContext;
import javax.microedition.khronos.opengles.GL10;

class LiveCameraRenderCallback implements CustomizedCameraRender.RendererStatusListener {
    final LiveVideoLayout liveView;

    LiveCameraRenderCallback(LiveVideoLayout liveVideoLayout) {
        liveView = liveVideoLayout;
    }

    @Override
    public int processTexture(int mTextureType, EGLContext eglContext, int width, int height,
                              float[] matrix) {
        int id = mTextureType;
        // With beauty on, the processed texture replaces the camera texture in both the pushed
        // frame and the returned id.
        if (liveView.beautyRenderer != null && liveView.beautyRenderer.getNeedFaceBeauty()) {
            id = liveView.beautyRenderer.onDrawFrame(mTextureType, width, height);
        }
        AgoraVideoFrame frame = new AgoraVideoFrame();
        frame.format = AgoraVideoFrame.FORMAT_TEXTURE_2D;
        frame.timeStamp = System.currentTimeMillis();
        // Stride equals width, so the frame is described as width by height with no row padding.
        frame.stride = width;
        frame.height = height;
        frame.textureID = id;
        frame.syncMode = true;    // true for sync mode; false for async mode
        frame.eglContext11 = eglContext;
        frame.transform = matrix;
        // While any link of the engine chain is missing, the frame is dropped rather than queued,
        // but the texture id is still returned.
        if (liveView.workerThread != null && liveView.workerThread.getmLiveEngine() != null &&
                liveView.workerThread.getmLiveEngine().getRtcEngine() != null) {
            int re = liveView.workerThread.getmLiveEngine().getRtcEngine().pushExternalVideoFrame
                    (frame);
            Log.i("AgoraLiveView", re + "");
        }


        return id;
    }

    @Override
    public void onSurfaceCreated(GL10 gl10, EGLConfig eglConfig) {
        if (liveView.beautyRenderer != null) {
            liveView.beautyRenderer.onSurfaceCreated();
        }
    }

    @Override
    public void onSurfaceChanged(GL10 gl10, int width, int height) {

    }

    @Override
    public synchronized void onSurfaceDestroyed() {
        if (liveView.beautyRenderer != null) {
            liveView.beautyRenderer.onSurfaceDestroyed();
            // Cleared so that processTexture, onSurfaceCreated and onCameraOpened skip beauty work
            // until a renderer is set again.
            liveView.beautyRenderer = null;
        }

    }

    @Override
    public void onCameraOpened(int i, int i1) {
        if (liveView.beautyRenderer != null) {
            liveView.beautyRenderer.onCameraChange(i, i1);
        }
    }
}
