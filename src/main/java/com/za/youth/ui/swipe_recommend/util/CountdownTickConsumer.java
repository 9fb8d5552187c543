/*
 * Runs once per interval tick. It works out the remaining whole seconds from the timer's start
 * stamps, then writes the formatted time or finishes the countdown. State is read directly from
 * the CountdownTimer fields it is built with.
 */
package com.za.youth.ui.swipe_recommend.util;

import io.reactivex.functions.Consumer;

import java.util.concurrent.TimeUnit;

class CountdownTickConsumer implements Consumer<Long> {
    final CountdownTimer timer;
    final long totalSeconds;

    CountdownTickConsumer(CountdownTimer timer, long totalSeconds) {
        this.timer = timer;
        this.totalSeconds = totalSeconds;
    }

    @Override
    public void accept(Long aLong) {
        // Late ticks are ignored after cancel, or when no view was bound.
        if (timer.timeView == null || timer.disposable == null || timer.disposable.isDisposed()) {
            return;
        }
        // Time left is worked out from the start stamp instead of by counting ticks, so a delayed
        // tick does not drift. For example, totalSeconds 3600 with 61500 ms elapsed gives 61 s
        // through integer division, leaving 3539, which displays as "00:58:59". start always sets
        // useNanoTime to false, so the wall clock path runs.
        long leftSeconds = totalSeconds - (timer.useNanoTime ? TimeUnit.NANOSECONDS.toSeconds(System.nanoTime() - timer.startNanos) : ((System.currentTimeMillis() - timer.startMillis) / 1000L));
        if (leftSeconds > 0L) {
            String leftTime = timer.formatTime(leftSeconds);
            timer.timeView.setText(leftTime);
        } else {
            // 结束了
            timer.timeView.setText("00:00:00");
            if (timer.listener != null) {
                // The listener runs before cancel, so its retry can call start again; that start
                // cancels this subscription itself.
                timer.listener.onCountdownFinish();
            }
            timer.cancel();
        }
    }
}
