/*
 * Inflates the seat mask. SeatClickListener handles clicks with the link-mic status call, a click
 * event and a mic-queue refresh post.
 */
package com.za.youth.ui.live_voice.mask;

import com.za.youth.R;
import com.za.youth.ui.live_video.BaseLiveActivity;
import com.za.youth.ui.live_video.madk.MaskView;

public class VoiceMaskSeatView extends MaskView {

    public VoiceMaskSeatView(BaseLiveActivity activity) {
        super(activity);
        inflate(activity, R.layout.layout_voice_live_mask_seat, this);
        setOnClickListener(new SeatClickListener(this, activity));
    }


}
