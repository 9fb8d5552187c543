/*
 * Per-tick consumer of a countdown that updates the exit button label with the seconds left and
 * closes the dialog on the last tick. Ticks count up, and the label shows toastDuration - 1 -
 * tick.
 */
package com.za.youth.ui.live_voice;

import android.widget.Button;

import com.za.youth.R;

final class PayTimerConsumer<T> implements io.reactivex.functions.Consumer<Long> {
    final VoiceToVideoDialogComponent component;

    PayTimerConsumer(VoiceToVideoDialogComponent voiceToVideoDialogComponent) {
        component = voiceToVideoDialogComponent;
    }

    @Override
    public final void accept(Long aLong) {
        if (aLong != null) {
            // On the tick equal to toastDuration - 1, the dialog is dismissed and the countdown
            // disposed, unless the countdown was already disposed.
            if (aLong.longValue() == component.getToastDuration() - 1) {
                io.reactivex.disposables.Disposable disposable = VoiceToVideoDialogComponent.getCountdownDisposable(component);
                if (!disposable.isDisposed()) {
                    component.dismissAllowingStateLoss();
                    io.reactivex.disposables.Disposable countdownDisposable = VoiceToVideoDialogComponent.getCountdownDisposable(component);
                    countdownDisposable.dispose();
                }
            }
        }
        Button button = (Button) component._$_findCachedViewById(R.id.btnExit);
        long lastSecond = component.getToastDuration() - 1;
        // The label is still set on the last tick. For example, with toastDuration 5, ticks 0 to 4
        // show 4s, 3s, 2s, 1s and then 0s.
        button.setText("继续语音直播（" + (lastSecond - aLong.longValue()) + "s）");
    }
}
