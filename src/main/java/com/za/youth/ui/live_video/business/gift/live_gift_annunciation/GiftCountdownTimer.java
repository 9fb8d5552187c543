/*
 * Process-wide one-second ticker. start subscribes an RxJava interval on the io scheduler and
 * delivers the ticks on the Android main thread to SecondTickConsumer, which forwards them to
 * tickListener. cancel disposes the subscription and clears the singleton.
 */
package com.za.youth.ui.live_video.business.gift.live_gift_annunciation;

import io.reactivex.schedulers.Schedulers;

import java.util.concurrent.TimeUnit;

/**
 * 礼物倒计时
 *
 */
public class GiftCountdownTimer {

    private static GiftCountdownTimer instance;
    private io.reactivex.disposables.Disposable subscription;
    TickListener tickListener;

    private GiftCountdownTimer() {
    }

    public void cancel() {
        if (subscription != null) {
            if (!subscription.isDisposed()) {
                subscription.dispose();
            }
        }
        // Clearing the singleton makes the next getInstance return a new timer with no listener.
        instance = null;
    }

    public void start() {
        // The first tick, value 0, arrives after one second; later ticks count up by one each
        // second.
        subscription = io.reactivex.Flowable.interval(1L, TimeUnit.SECONDS).subscribeOn(Schedulers.io()).observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread()).subscribe(new SecondTickConsumer(this));
    }

    public static GiftCountdownTimer getInstance() {
        if (instance == null) {
            instance = new GiftCountdownTimer();
        }
        return instance;
    }

    public void setTickListener(TickListener tickListener) {
        this.tickListener = tickListener;
    }

    public interface TickListener {
        /**
         * 回调刻度
         *
         * @param tick
         */
        void onTick(Long tick);
    }
}
