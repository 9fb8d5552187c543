/*
 * Stand-in for Agora's beauty pre-processor (io.agora.videoprp.AgoraYuvEnhancer), which no registry
 * here serves and which works in native code. It keeps the factors set and whether processing is
 * on, and answers 0 (done) to each call, as no frames pass through it here.
 */
package io.agora.videoprp;

import android.content.Context;

public class AgoraYuvEnhancer {
    private float lighteningFactor;
    private int smoothnessFactor;
    private boolean processing;

    public AgoraYuvEnhancer(Context context) {
    }

    public int SetLighteningFactor(float factor) {
        lighteningFactor = factor;
        return 0;
    }

    public int SetSmoothnessFactor(int factor) {
        smoothnessFactor = factor;
        return 0;
    }

    public int StartPreProcess() {
        processing = true;
        return 0;
    }

    public int StopPreProcess() {
        processing = false;
        return 0;
    }
}
