/*
 * Handles each tick of a seconds counter for a VideoToVoiceDialogComponent. On the last tick it
 * finishes the countdown and disposes the subscription. On every tick it rewrites the btnOpenNow
 * label with the seconds left.
 */
package com.za.youth.ui.live_voice;

import android.widget.Button;

import com.za.youth.R;

import kotlin.jvm.internal.Intrinsics;

final class CountdownConsumer<T> implements io.reactivex.functions.Consumer<Long> {

    @Override
    public final void accept(Long aLong) {
        // The last tick is toastDuration - 1 because interval counts from 0. With a duration of
        // 10, ticks 0 to 9 arrive and tick 9 ends the countdown.
        if (aLong != null && aLong == component.getToastDuration() - 1L) {
            io.reactivex.disposables.Disposable countdownDisposable = VideoToVoiceDialogComponent.getCountdownDisposable(component);
            if (countdownDisposable == null) {
                Intrinsics.throwNpe();
                throw null;
            }
            // The finish step runs only while the subscription is still live.
            if (!countdownDisposable.isDisposed()) {
                VideoToVoiceDialogComponent.onCountdownFinished(component);
                io.reactivex.disposables.Disposable disposable = VideoToVoiceDialogComponent.getCountdownDisposable(component);
                if (disposable == null) {
                    Intrinsics.throwNpe();
                    throw null;
                }
                disposable.dispose();
            }
        }
        Button btnOpenNow = (Button) component._$_findCachedViewById(R.id.btnOpenNow);
        if (btnOpenNow == null) {
            Intrinsics.throwNpe();
            throw null;
        }
        Intrinsics.checkExpressionValueIsNotNull(aLong, "aLong");
        StringBuilder stringBuilder = new StringBuilder();
        stringBuilder.append("立即开启（");
        // Seconds left is duration - 1 - tick. For example, tick 3 gives 10 - 1 - 3 = 6, and the
        // last tick shows 0.
        stringBuilder.append(component.getToastDuration() - 1L - aLong);
        stringBuilder.append("s）");
        btnOpenNow.setText(stringBuilder.toString());
    }

    final VideoToVoiceDialogComponent component;
    CountdownConsumer(VideoToVoiceDialogComponent component) {
        this.component = component;
    }
}
