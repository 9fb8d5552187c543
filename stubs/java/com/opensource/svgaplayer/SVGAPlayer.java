/*
 * Stand-in for SVGA player's view (com.opensource.svgaplayer.SVGAPlayer), which no registry here
 * serves; the renderer is not rebuilt. Started, it draws no frames, so it reports the playback
 * finished at once (on the main thread), which lets the app's effect queue go on.
 */
package com.opensource.svgaplayer;

import android.content.Context;
import android.widget.ImageView;

public class SVGAPlayer extends ImageView {
    private SVGACallback callback;

    public SVGAPlayer(Context context) {
        super(context);
    }

    public void setCallback(SVGACallback callback) {
        this.callback = callback;
    }

    public void setLoops(int loops) {
    }

    public void startAnimation() {
        post(() -> {
            if (callback != null) {
                callback.onFinished();
            }
        });
    }
}
