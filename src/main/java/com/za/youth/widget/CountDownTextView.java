/*
 * Shows a second counter that a Handler steps once per second on the looper of the thread that
 * built the view, counting up or down from the value given to setTotalTime. start posts the first
 * tick at once. Each tick queues the next tick (or the finish message) before drawing the current
 * value and reporting it to CountDownListener, and only then moves the counter. A downward count
 * ends with a finish message that shows the formatted zero; an upward count runs until cancelTimer
 * or stop removes every pending message.
 */
package com.za.youth.widget;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;

/**
 * 支持计时和倒计时
 * 所在页面退出时，需要调用stop
 */
public class CountDownTextView extends AppCompatTextView implements Handler.Callback {
    /**
     * 计时消息
     */
    private final int tickWhat = 1;
    /**
     * Queued one second after the last downward tick, to end the count.
     */
    private final int finishWhat = 2;
    /**
     * 总时间
     */
    private long totalTime;
    /**
     * 当前时间
     */
    private long currentTime;
    /**
     * 是否正向变化 正向时 增大  逆向减小
     */
    private boolean increasing = false;
    /**
     * 计时回调
     */
    private CountDownListener listener;
    /**
     * 时间文字格式转换
     */
    private TimeFormatter timeFormatter;

    private Handler handler;

    /**
     * 是否更新显示文字
     */
    private boolean textUpdateEnabled = true;

    public CountDownTextView(Context context) {
        this(context, null);
    }

    public CountDownTextView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CountDownTextView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        handler = new Handler(this);
    }

    /**
     * 设置正向还是逆向展示；是否增大或减小
     *
     * @param increase true 时 增大  逆向减小
     */
    public void setNumIsIncrease(boolean increase) {
        this.increasing = increase;
    }


    public void setTextFormat(TimeFormatter textFormat) {
        this.timeFormatter = textFormat;
    }

    /**
     * 设置倒计时总时间
     */
    public void setTotalTime(long totalTime) {
        this.totalTime = totalTime;
        // Also restarts the counter, so a new total set before start is where counting begins.
        this.currentTime = totalTime;
    }

    private void setInnerText(String text) {
        if (this.textUpdateEnabled) {
            setText(text);
        }
    }

    public void setCountDownListener(CountDownListener listener) {
        this.listener = listener;
    }

    public void start() {
        // Pending messages are cleared first, so repeated calls do not start a second tick chain;
        // a negative counter posts nothing.
        cancelTimer();
        if (currentTime >= 0) {
            handler.sendEmptyMessage(tickWhat);
        }
    }

    public void stop() {
        // Also drops the listener, so a later start ticks without callbacks until a new listener
        // is set.
        cancelTimer();
        listener = null;
    }

    /**
     * 取消计时
     */
    public void cancelTimer() {
        handler.removeCallbacksAndMessages(null);
    }

    @Override
    public boolean handleMessage(Message msg) {
        switch (msg.what) {
            case tickWhat:
                // The next message is queued before this tick draws. Counting down from 3, the
                // ticks show 3, 2 and 1; the tick at 1 queues finish, and one second later 0 is
                // shown and onFinish fires.
                if (currentTime > 1 || increasing) {
                    handler.sendEmptyMessageDelayed(tickWhat, 1000);
                } else {
                    handler.sendEmptyMessageDelayed(finishWhat, 1000);
                }
                String format = String.valueOf(currentTime);
                if (timeFormatter != null) {
                    format = timeFormatter.format(currentTime);
                }
                setInnerText(format);
                if (listener != null) {
                    // Progress is a percentage of totalTime: 30 of 60 gives 50.0. Upward counts go
                    // past 100, and a totalTime of 0 yields a float infinity or NaN rather than an
                    // exception.
                    listener.onTick(this, format, currentTime, currentTime * 100.0f / totalTime, increasing);
                }
                // The counter moves after the report, so listeners see the value just displayed.
                if (increasing) {
                    currentTime++;
                } else {
                    currentTime--;
                }
                break;
            case finishWhat:
                format = String.valueOf(0);
                if (timeFormatter != null) {
                    format = timeFormatter.format(0);
                }
                setInnerText(format);
                if (listener != null) {
                    listener.onFinish(this);
                }
                break;
        }
        return false;
    }

    public interface CountDownListener {
        void onTick(CountDownTextView timer, String formatTime, long time, float progress, boolean increasing);

        void onFinish(CountDownTextView timer);
    }

    public interface TimeFormatter {
        String format(long time);
    }

    /**
     * Reads time as seconds: 3725 gives 01:02:05 and 125 gives 02:05. The one builder is cleared
     * on each call, and zero or negative time returns a fixed zero string.
     */
    public static class DefaultTimeFormatter implements TimeFormatter {
        private StringBuilder builder = new StringBuilder();
        /**
         * 00:00:00 或者 00:00
         */
        private boolean showHours;

        @Override
        public String format(long time) {
            if (time > 0) {
                builder.delete(0, builder.length());
                long hour = time / 3600;
                if (hour != 0) {
                    padZero(builder, hour);
                    builder.append(hour).append(":");
                } else if (showHours) {
                    builder.append(0).append(0).append(":");
                }
                long minute = time % 3600 / 60;
                padZero(builder, minute);
                builder.append(minute).append(":");
                long second = time % 3600 % 60;
                padZero(builder, second);
                builder.append(second);
                return builder.toString();
            }
            return showHours ? "00:00:00" : "00:00";
        }

        private void padZero(StringBuilder target, long number) {
            // Prepends a single 0 below 10, so 5 becomes 05; hours of 100 or more print in full.
            if (number < 10) {
                target.append(0);
            }
        }
    }

    public void setTextUpdateEnabled(boolean textUpdateEnabled) {
        // When false, ticks still run and reach the listener, but the text stays as it is.
        this.textUpdateEnabled = textUpdateEnabled;
    }


}
