/*
 * Base for overlays on live video: it keeps the host activity in a public field for subclasses and
 * hides with INVISIBLE, keeping its layout space, reporting that change to VdsAgent.
 */
package com.za.youth.ui.live_video.madk;

import android.widget.RelativeLayout;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.za.youth.ui.live_video.BaseLiveActivity;

public class MaskView extends RelativeLayout {
    public BaseLiveActivity liveActivity;

    public MaskView(BaseLiveActivity context) {
        super(context);
        this.liveActivity = context;
    }

    public void hide() {
        setVisibility(INVISIBLE);
        VdsAgent.onSetViewVisibility(this, INVISIBLE);
    }

}
