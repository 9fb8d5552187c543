/*
 * Stand-in for FaceUnity's beauty renderer (com.faceunity.FURenderer), which no registry here serves
 * and whose face tracking and filters are native. It keeps the beauty switch that the app sets,
 * and hands each camera texture back as it came, unfiltered, so the levels set have no use here.
 */
package com.faceunity;

import android.content.Context;

import com.faceunity.entity.Effect;

public class FURenderer {
    private boolean needFaceBeauty;

    private FURenderer() {
    }

    /** Loads the SDK's models and licence; there is no native SDK to load here. */
    public static void initFURenderer(Context context) {
    }

    public boolean getNeedFaceBeauty() {
        return needFaceBeauty;
    }

    public void setNeedFaceBeauty(boolean need) {
        needFaceBeauty = need;
    }

    public void setColorLevel(float level) {
    }

    public void setBlurLevel(float level) {
    }

    public void setEyeEnlarging(float level) {
    }

    public void setCheekThinning(float level) {
    }

    public void onSurfaceCreated() {
    }

    public void onSurfaceDestroyed() {
    }

    public void onCameraChange(int cameraType, int orientation) {
    }

    /** @return the texture to show: the camera texture itself, as no filter runs here */
    public int onDrawFrame(int texture, int width, int height) {
        return texture;
    }

    public static class Builder {
        public Builder(Context context) {
        }

        public Builder inputTextureType(int type) {
            return this;
        }

        public Builder defaultEffect(Effect effect) {
            return this;
        }

        public FURenderer build() {
            return new FURenderer();
        }
    }
}
