/*
 * Loading overlay that starts invisible, inflates its layout, and after 1000 ms runs
 * MaskLoadingRunnable with this view on the app's main handler.
 */
package com.za.youth.ui.live_video.madk;

import android.widget.RelativeLayout;

import androidx.annotation.NonNull;

import com.za.youth.App;
import com.za.youth.R;
import com.za.youth.ui.live_video.BaseLiveActivity;

public class MaskLoadingView extends MaskView {
    public MaskLoadingView(@NonNull BaseLiveActivity context) {
        super(context);

        this.setVisibility(INVISIBLE);
        RelativeLayout.inflate(context, R.layout.layout_live_mask_loading, this);

        App.mainHandler.postDelayed(new MaskLoadingRunnable(this), 1000);
    }
}
