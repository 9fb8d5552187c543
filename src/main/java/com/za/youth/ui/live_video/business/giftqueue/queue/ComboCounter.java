/*
 * Batches praise counts for one target: the first addCombo after a reset starts a 1.5 second timer
 * on the main looper, and later calls in that window only add to the total. When the message
 * fires, the sum goes through LiveMiddlePresenter.praise, is reported to the listener and is reset
 * to zero.
 */
package com.za.youth.ui.live_video.business.giftqueue.queue;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.za.youth.ui.live_video.widget_module.live_middle.LiveMiddlePresenter;

public class ComboCounter implements Handler.Callback {
    private int comboCount;
    private long targetId;
    private ComboListener listener;
    private LiveMiddlePresenter sender;
    private Handler handler;

    public ComboCounter(ComboListener listener) {
        this.listener = listener;
        init();
    }

    private void sendCombo() {
        sender.praise(targetId, comboCount);
        if (listener != null) {
            listener.onComboSent(this.comboCount);
        }
        resetCombo();
    }

    private void resetCombo() {
        comboCount = 0;
    }

    private void scheduleSend() {
        // Message 10 reaches handleMessage 1500 ms later, on the main thread.
        handler.sendEmptyMessageDelayed(10, 1500);
    }

    public void init() {
        this.handler = new Handler(Looper.getMainLooper(), this);
        this.sender = new LiveMiddlePresenter(null);
    }

    /**
     * Drops the pending send, so counts gathered so far are discarded rather than sent.
     */
    public void cancel() {
        handler.removeCallbacksAndMessages(null);
        resetCombo();
    }

    @Override
    public boolean handleMessage(Message msg) {
        if (msg.what == 10) {
            sendCombo();
            if (comboCount > 0) {
                scheduleSend();
            }
        }
        return false;
    }

    /**
     * Only the latest targetId is sent; for example, addCombo(7, 1) three times within 1.5 s gives
     * one praise(7, 3).
     */
    public synchronized void addCombo(long targetId, int count) {
        this.targetId = targetId;
        if (comboCount == 0) {
            handler.removeCallbacksAndMessages(null);
            scheduleSend();
        }
        comboCount += count;
    }

    public interface ComboListener {
        /**
         * 累计数量发送后的回调
         *
         * @param count 本次发送的总数
         */
        void onComboSent(int count);
    }
}
