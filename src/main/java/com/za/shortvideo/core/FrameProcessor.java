/*
 * Keeps one shared instance that draws each camera OES texture into its own RGBA texture through a
 * framebuffer, and reuses that target while the frame size stays the same. init() creates the
 * drawer and must come before processFrame. setCameraInfo sets the facing and rotation that decide
 * mirroring. release() frees the drawer, the texture and the framebuffer.
 */
package com.za.shortvideo.core;

import android.hardware.Camera;
import android.opengl.GLES20;
import android.opengl.Matrix;

import com.za.shortvideo.core.preview.drawer.OesDrawer;
import com.za.shortvideo.core.preview.drawer.gl.GlUtils;

/**
 * Turns each camera frame (its OES texture) into a 2D texture that the preview and the recorder
 * draw; the front camera's image is mirrored. Runs on the GL thread.
 */
public final class FrameProcessor {
    private static final FrameProcessor INSTANCE = new FrameProcessor();

    private OesDrawer drawer;
    private int framebuffer;
    private int texture;
    private int width;
    private int height;
    private int facing = Camera.CameraInfo.CAMERA_FACING_BACK;
    private int rotation;
    private final float[] identity = new float[16];

    private FrameProcessor() {
        Matrix.setIdentityM(identity, 0);
    }

    public static FrameProcessor getInstance() {
        return INSTANCE;
    }

    public void init() {
        // Frees any earlier drawer and target first, so a repeated init() starts with a fresh
        // OesDrawer, and the target is rebuilt on the next frame.
        release();
        drawer = new OesDrawer();
    }

    public void setCameraInfo(int facing, int rotation) {
        this.facing = facing;
        this.rotation = rotation;
    }

    /**
     * @return the 2D texture of the frame, or 0 when it can't be made (the caller draws the
     *     camera's texture itself then)
     */
    public int processFrame(byte[] frame, int oesTexture, int frameWidth, int frameHeight) {
        if (drawer == null || frameWidth <= 0 || frameHeight <= 0) {
            return 0;
        }
        // A size change from 1280x720 to 640x480 deletes the old texture and framebuffer and
        // allocates both again at 640x480; the first frame takes this path too, because texture
        // starts at 0.
        if (texture == 0 || width != frameWidth || height != frameHeight) {
            releaseTarget();
            width = frameWidth;
            height = frameHeight;
            texture = GlUtils.createTexture(GLES20.GL_TEXTURE_2D);
            GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, texture);
            GLES20.glTexImage2D(GLES20.GL_TEXTURE_2D, 0, GLES20.GL_RGBA, width, height, 0,
                    GLES20.GL_RGBA, GLES20.GL_UNSIGNED_BYTE, null);
            int[] ids = new int[1];
            GLES20.glGenFramebuffers(1, ids, 0);
            framebuffer = ids[0];
            GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, framebuffer);
            GLES20.glFramebufferTexture2D(GLES20.GL_FRAMEBUFFER, GLES20.GL_COLOR_ATTACHMENT0,
                    GLES20.GL_TEXTURE_2D, texture, 0);
            GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, 0);
        }
        // The caller's viewport is saved here and restored after the draw, because drawing into
        // the target needs a viewport the size of the frame.
        int[] viewport = new int[4];
        GLES20.glGetIntegerv(GLES20.GL_VIEWPORT, viewport, 0);
        GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, framebuffer);
        GLES20.glViewport(0, 0, width, height);
        float[] model = identity.clone();
        if (facing == Camera.CameraInfo.CAMERA_FACING_FRONT) {
            // A front-camera frame at rotation 0 or 180 is flipped in x with scale (-1, 1); at 90
            // or 270, where rotation % 180 is 90, it is flipped in y with (1, -1).
            Matrix.scaleM(model, 0, rotation % 180 == 0 ? -1f : 1f, rotation % 180 == 0 ? 1f : -1f, 1f);
        }
        // identity fills the texture-matrix slot and model fills the position slot, matching the
        // parameter order of draw.
        drawer.draw(oesTexture, identity, model);
        GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, 0);
        GLES20.glViewport(viewport[0], viewport[1], viewport[2], viewport[3]);
        return texture;
    }

    public void release() {
        releaseTarget();
        if (drawer != null) {
            drawer.release();
            drawer = null;
        }
    }

    private void releaseTarget() {
        if (framebuffer != 0) {
            GLES20.glDeleteFramebuffers(1, new int[]{framebuffer}, 0);
            framebuffer = 0;
        }
        if (texture != 0) {
            GLES20.glDeleteTextures(1, new int[]{texture}, 0);
            texture = 0;
        }
    }
}
