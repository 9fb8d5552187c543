/*
 * Reuses TextureDrawer's vertex shader and quad with a fragment shader that samples through
 * samplerExternalOES, so the texture is bound to GL_TEXTURE_EXTERNAL_OES instead of GL_TEXTURE_2D.
 */
package com.za.shortvideo.core.preview.drawer;

import android.opengl.GLES11Ext;

/**
 * Draws the camera's external (OES) texture.
 */
public class OesDrawer extends TextureDrawer {
    private static final String FRAGMENT_OES = "#extension GL_OES_EGL_image_external : require\n"
            + "precision mediump float;\nvarying vec2 vTextureCoord;\nuniform samplerExternalOES sTexture;\n"
            + "void main() {\n  gl_FragColor = texture2D(sTexture, vTextureCoord);\n}\n";

    public OesDrawer() {
        super(GLES11Ext.GL_TEXTURE_EXTERNAL_OES, FRAGMENT_OES);
    }
}
