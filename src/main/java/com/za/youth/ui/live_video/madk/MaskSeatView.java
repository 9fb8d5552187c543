/*
 * Overlay that inflates the seat layout into itself and sends taps anywhere on it to
 * MaskSeatClickHandler, given this view and the activity.
 */
package com.za.youth.ui.live_video.madk;

import android.widget.RelativeLayout;

import androidx.annotation.NonNull;

import com.za.youth.R;
import com.za.youth.ui.live_video.BaseLiveActivity;

public class MaskSeatView extends MaskView {
    public MaskSeatView(@NonNull BaseLiveActivity context) {
        super(context);

        RelativeLayout.inflate(context, R.layout.layout_live_mask_seat, this);
        setOnClickListener(new MaskSeatClickHandler(this, context));
    }
}
