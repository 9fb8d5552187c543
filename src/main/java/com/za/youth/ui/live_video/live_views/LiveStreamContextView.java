/*
 * Abstract LiveStreamView subclass whose constructor only passes the context on to the base class.
 */
package com.za.youth.ui.live_video.live_views;

import android.content.Context;

public abstract class LiveStreamContextView extends LiveStreamView {

    public LiveStreamContextView(Context context) {
        super(context);
    }

}
