/*
 * Stand-in for Agora's beauty pre-processor (io.agora.videoprp.AgoraYuvEnhancer), which no registry
 * here serves and which works in native code. It answers 0 (done) to each call, as no frames pass
 * through it here.
 */
package io.agora.videoprp;

import android.content.Context;

public class AgoraYuvEnhancer {
    public AgoraYuvEnhancer(Context context) {
    }

    public int SetLighteningFactor(float factor) {
        return 0;
    }

    public int SetSmoothnessFactor(int factor) {
        return 0;
    }

    public int StartPreProcess() {
        return 0;
    }

    public int StopPreProcess() {
        return 0;
    }
}
