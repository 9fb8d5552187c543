/*
 * Counts down a voice layout's remaining play time. On each tick it writes the remaining minutes
 * and seconds and resumes a stalled animation.
 */
package com.za.youth.ui.moments.publish.widget;

import android.os.CountDownTimer;

import com.za.youth.R;
import com.talreren.base.util.DateUtils;

/**
 * 倒计时
 */
class RecordCountdownTimer extends CountDownTimer {

    final MomentVoiceLayout layout;

    RecordCountdownTimer(MomentVoiceLayout owner, long millisInFuture, long countDownInterval) {
        super(millisInFuture, countDownInterval);
        layout = owner;
    }

    @Override
    public void onFinish() {
        // The animation is always rewound. Only a resumed playback also restores the full-duration
        // text and reports the stop; for a fresh playback PlayerCompletionListener does that.
        layout.secondsText.setText(layout.getContext().getString(R.string.time_start));
        layout.animationView.pauseAnimation();
        layout.animationView.setProgress(0.0f);
        if (layout.resumed) {
            layout.secondsText.setText(DateUtils.formatMinuteSecond(layout.durationMs));
            layout.playing = false;
            if (layout.playbackListener != null) {
                layout.playbackListener.onStateChanged(false, false);
            }
        }
    }

    @Override
    public void onTick(long millisUntilFinished) {
        layout.secondsText.setText(DateUtils.formatMinuteSecond(millisUntilFinished));
        if (!layout.animationView.isAnimating()) {
            layout.animationView.resumeAnimation();
        }
    }
}
