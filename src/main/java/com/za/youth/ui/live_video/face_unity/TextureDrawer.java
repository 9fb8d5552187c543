package com.za.youth.ui.live_video.face_unity;

import android.opengl.Matrix;

import com.za.shortvideo.core.preview.drawer.OesDrawer;

/**
 * Draws a texture over the viewport, turned by a rotation and mirrored by flips. An OES drawer
 * takes the camera's external texture; otherwise a plain 2D texture. Hands on to the short-video
 * library's drawers; made on the GL thread.
 */
public class TextureDrawer {

    private final com.za.shortvideo.core.preview.drawer.TextureDrawer drawer;
    private final float[] texMatrix = new float[16];
    private final float[] mvpMatrix = new float[16];
    private int rotation;
    private boolean flipX;
    private boolean flipY;

    public TextureDrawer(boolean oes) {
        drawer = oes ? new OesDrawer() : new com.za.shortvideo.core.preview.drawer.TextureDrawer();
        Matrix.setIdentityM(texMatrix, 0);
    }

    public void setRotation(int degrees) {
        rotation = degrees;
    }

    public void setFlip(boolean horizontal, boolean vertical) {
        flipX = horizontal;
        flipY = vertical;
    }

    public void draw(int textureId) {
        Matrix.setIdentityM(mvpMatrix, 0);
        Matrix.rotateM(mvpMatrix, 0, rotation, 0f, 0f, 1f);
        Matrix.scaleM(mvpMatrix, 0, flipX ? -1f : 1f, flipY ? -1f : 1f, 1f);
        drawer.draw(textureId, texMatrix, mvpMatrix);
    }
}
