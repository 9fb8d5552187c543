/*
 * Overlay that inflates the invite layout into itself and sends taps anywhere on it to
 * MaskInviteClickHandler, given this view and the activity.
 */
package com.za.youth.ui.live_video.madk;

import android.widget.RelativeLayout;

import androidx.annotation.NonNull;

import com.za.youth.R;
import com.za.youth.ui.live_video.BaseLiveActivity;

public class MaskInviteView extends MaskView {
    public MaskInviteView(@NonNull BaseLiveActivity context) {
        super(context);

        RelativeLayout.inflate(context, R.layout.layout_live_mask_invite, this);
        setOnClickListener(new MaskInviteClickHandler(this, context));
    }
}
