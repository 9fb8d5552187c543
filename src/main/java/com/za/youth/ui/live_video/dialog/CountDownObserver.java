/*
 * Per-tick consumer for the red packet detail dialog's countdown, fed an elapsed tick count. While
 * time remains, it keeps grabbing disabled and shows the remaining count. On the last tick it
 * enables grabbing, swaps the countdown view to the open image and disposes the countdown
 * subscription. At the halfway tick, a dialog opened from IM that has no data yet asks the
 * presenter to load the packet details.
 */
package com.za.youth.ui.live_video.dialog;

import android.view.View;
import android.widget.TextView;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.za.youth.R;
import com.za.youth.ui.live_video.presenter.RedPacketDialogPresenter;

import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

final class CountDownObserver<T> implements Consumer<Long> {
    final RedPacketDetailDialog dialog;

    CountDownObserver(RedPacketDetailDialog outer) {
        this.dialog = outer;
    }

    public final void accept(Long aLong) {
        // The last tick is leftCountDownTime - 1. With 5 left, ticks 0 to 3 show 4 down to 1, and
        // tick 4 opens the packet. If the disposable is null or already disposed, a late tick
        // falls through to the ordinary path instead.
        if (aLong >= this.dialog.getLeftCountDownTime() - 1 && this.dialog.getCountDownDisposable() != null) {
            Disposable countDownDisposable = this.dialog.getCountDownDisposable();
            if (countDownDisposable == null) {
                kotlin.jvm.internal.Intrinsics.throwNpe();
                throw null;
            } else if (!countDownDisposable.isDisposed()) {
                this.dialog.setGrabEnabled(true);
                TextView textView = this.dialog.requireView().findViewById(R.id.count_down_tips);
                kotlin.jvm.internal.Intrinsics.checkExpressionValueIsNotNull(textView, "count_down_tips");
                // The tips text is removed from layout, and the change is also reported to the
                // visibility tracker.
                textView.setVisibility(View.GONE);
                VdsAgent.onSetViewVisibility(textView, View.GONE);
                ((TextView) this.dialog.requireView().findViewById(R.id.tv_count_down)).setBackgroundResource(R.drawable.red_packet_open_0);
                textView = this.dialog.requireView().findViewById(R.id.tv_count_down);
                kotlin.jvm.internal.Intrinsics.checkExpressionValueIsNotNull(textView, "tv_count_down");
                // The number is cleared so only the open background image shows.
                textView.setText(null);
                Disposable countDownDisposable2 = this.dialog.getCountDownDisposable();
                if (countDownDisposable2 == null) {
                    kotlin.jvm.internal.Intrinsics.throwNpe();
                    throw null;
                }
                // Disposing stops further ticks, so this branch runs at most once per
                // subscription.
                countDownDisposable2.dispose();
                return;
            }
        }
        // Grabbing is re-disabled on every ordinary tick, so it only becomes possible after the
        // final tick.
        this.dialog.setGrabEnabled(false);
        RedPacketDetailDialog redPacketDetailDialog = this.dialog;
        redPacketDetailDialog.updateCountDownText(redPacketDetailDialog.getLeftCountDownTime() - aLong - 1);
        // Runs only on the tick equal to half of the full countDownTime. For example, a
        // countDownTime of 10 loads at tick 5, and only if details have not yet arrived and the
        // dialog came from IM.
        if (!this.dialog.getDataReceived() && this.dialog.getFromIm() && aLong == this.dialog.getCountDownTime() / 2 && this.dialog.getPresenter() != null) {
            RedPacketDialogPresenter presenter = this.dialog.getPresenter();
            if (presenter != null) {
                presenter.loadRedPacketDetail(this.dialog.getRedPacketId(), this.dialog.getAnchorId());
            } else {
                kotlin.jvm.internal.Intrinsics.throwNpe();
                throw null;
            }
        }
    }
}
