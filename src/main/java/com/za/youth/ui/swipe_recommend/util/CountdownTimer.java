/*
 * Shows a countdown as HH:MM:SS in a bound TextView and tells a listener when it reaches zero or
 * when the goto button is tapped. Call bind first so the views and receiver are set up, then start
 * with the remaining milliseconds, and call release when done. start subscribes a one-second
 * interval that is observed on the main thread. CountdownTickConsumer reads the package-visible
 * start stamps, view, disposable and listener on each tick.
 */
package com.za.youth.ui.swipe_recommend.util;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.sensetime.liveness.motion.util.DensityUtil;
import com.za.youth.App;
import com.za.youth.R;
import com.talreren.base.util.DimensionUtils;
import com.talreren.base.util.ViewUtils;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.concurrent.TimeUnit;

public class CountdownTimer {
    /**
     * Set by start; only whole seconds of it are used.
     */
    private long totalMillis;
    /**
     * Picks which start stamp the tick uses; start sets it to false every time.
     */
    boolean useNanoTime;
    long startNanos;
    long startMillis;
    TextView timeView;
    /**
     * Null or disposed means no countdown is running; ticks check this before touching the view.
     */
    Disposable disposable;
    private View gotoButton;
    CountdownListener listener;

    /**
     * Guards unregisterReceiver so release only unregisters what bind registered, and only once.
     */
    private boolean receiverRegistered = false;
    private final BroadcastReceiver timeReceiver = new TimeChangeReceiver(this);

    private void startCountdown() {
        if (totalMillis > 0) {
            // Milliseconds are truncated to seconds, so 90500 becomes 90. A value of zero or less
            // starts nothing and leaves disposable null.
            final long totalSecond = totalMillis / 1000;
            // interval first emits after one second, so the text is first written one second after
            // start.
            disposable = Observable.interval(1L, TimeUnit.SECONDS)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new CountdownTickConsumer(this, totalSecond));
        }
    }

    /**
     * Must come before start, or timeView stays null and each tick returns early. A null context
     * binds the views but registers no receiver.
     */
    public void bind(View view, Context context) {
        bindViews(view);
        if (context != null) {
            IntentFilter intentFilter = new IntentFilter();
            intentFilter.addAction(Intent.ACTION_TIME_TICK);
            intentFilter.addAction(Intent.ACTION_TIMEZONE_CHANGED);
            intentFilter.addAction(Intent.ACTION_TIME_CHANGED);
            context.registerReceiver(timeReceiver, intentFilter);
            receiverRegistered = true;
        }
    }

    /**
     * Splits seconds into two-digit hours, minutes and seconds. For example, 3725 gives hour 1,
     * then 125 remaining gives minute 2, then 5 seconds, producing "01:02:05". Hours of 100 or
     * more print with all their digits.
     */
    final String formatTime(long leftSeconds) {
        StringBuilder builder = new StringBuilder();
        long hour = leftSeconds / 3600;
        builder.append((hour < 10) ? "0" + hour : "" + hour).append(":");
        leftSeconds %= 3600;
        long minute = leftSeconds / 60;
        builder.append((minute < 10) ? "0" + minute : "" + minute).append(":");
        leftSeconds %= 60;
        builder.append((leftSeconds < 10) ? "0" + leftSeconds : "" + leftSeconds);
        return builder.toString();
    }

    private void bindViews(View view) {
        // A null view leaves timeView and gotoButton null, so no text is written and no click
        // listener is set.
        if (view == null) {
            return;
        }
        timeView = view.findViewById(R.id.left_time_tv);
        gotoButton = view.findViewById(R.id.live_page_goto_btn);
        ViewUtils.setOnClickListener(gotoButton, new GotoClickListener(this));
        int displayHeight = DimensionUtils.getDisplayHeight(App.getAppContext());
        // gotoButton must be found here, and its parent must be a LinearLayout, or the cast of its
        // layout params fails. Margins are given in dp and converted to pixels.
        if (displayHeight <= 1800) { // 屏幕高度不超过1800时调整边距
            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) gotoButton.getLayoutParams();
            params.bottomMargin = DensityUtil.dip2px(App.getAppContext(), 44);
            params.topMargin = DensityUtil.dip2px(App.getAppContext(), 34);
            gotoButton.setLayoutParams(params);

            ImageView iconView = view.findViewById(R.id.empty_icon_view);
            // The icon is optional in the layout, so its margin is changed only when it exists.
            if (iconView != null) {
                LinearLayout.LayoutParams params1 = (LinearLayout.LayoutParams) iconView.getLayoutParams();
                params1.topMargin = DensityUtil.dip2px(App.getAppContext(), 35);
                iconView.setLayoutParams(params1);
            }
        }
    }

    public void setListener(CountdownListener listener) {
        this.listener = listener;
    }

    /**
     * Cancelling first keeps at most one interval subscription, and both start stamps are reset on
     * each call.
     */
    public void start(long leftMillis) {
        cancel();
        this.totalMillis = leftMillis;
        useNanoTime = false;
        startNanos = System.nanoTime();
        startMillis = System.currentTimeMillis();
        startCountdown();
    }

    public void cancel() {
        // An already disposed subscription is left in the field, which ticks still reject through
        // the isDisposed check.
        if (disposable != null && !disposable.isDisposed()) {
            disposable.dispose();
            disposable = null;
        }
    }

    /**
     * Clearing the listener stops later callbacks. The context should be the one given to bind,
     * because Android rejects unregistering a receiver it never registered there.
     */
    public void release(Context context) {
        cancel();
        listener = null;
        if (receiverRegistered && context != null) {
            context.unregisterReceiver(timeReceiver);
            receiverRegistered = false;
        }
    }

    /**
     * onCountdownFinish comes from the tick consumer when the time reaches zero. onGotoClick comes
     * from the goto button's click listener.
     */
    public interface CountdownListener {
        void onCountdownFinish();

        void onGotoClick();
    }
}
