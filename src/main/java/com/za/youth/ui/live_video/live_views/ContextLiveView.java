/*
 * An abstract BaseLiveView that only forwards the context, leaving getClientRole to subclasses.
 */
package com.za.youth.ui.live_video.live_views;

import android.content.Context;

public abstract class ContextLiveView extends BaseLiveView {
    public ContextLiveView(Context context) {
        super(context);
    }
}
