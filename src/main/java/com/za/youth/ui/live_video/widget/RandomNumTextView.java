/*
 * TextView that shows an integer drifting randomly within a set range, moving by up to six either
 * way on each update. updateNumber posts a RandomNumRunnable to a main-thread handler one second
 * ahead. Attaching to a window starts the updates and detaching stops them.
 */
package com.za.youth.ui.live_video.widget;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

import java.util.Random;

/**
 * @description 随机数字的TextView
 */

public class RandomNumTextView extends AppCompatTextView {

    private int minNum;
    private int maxNum;
    private int currentNum;
    private Random random = new Random();

    private Handler handler = new Handler(Looper.getMainLooper());

    public RandomNumTextView(Context context) {
        this(context, null);
    }

    public RandomNumTextView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RandomNumTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Sets the base value to minNum; the text changes only on the next updateNumber.
     */
    public void setRange(int minNum, int maxNum) {
        this.minNum = minNum;
        this.maxNum = maxNum;
        currentNum = this.minNum;
    }

    public void updateNumber() {
        // Random.nextInt needs a positive bound, so an empty or inverted range shows nothing and
        // schedules nothing.
        if (this.maxNum - this.minNum <= 0) {
            return;
        }
        // Dropping pending callbacks first keeps at most one update scheduled.
        stop();
        // The step is offset mod 7, negated when offset is odd. With range 100..200, offset 45
        // gives 3, negated to -3, so 150 becomes 147.
        int offset = random.nextInt(this.maxNum - this.minNum);
        int changeValue = offset % 7;
        if (offset % 2 == 1) {
            changeValue = -changeValue;
        }
        //1秒后发起下一次的数字变化
        handler.postDelayed(new RandomNumRunnable(this), 1000);

        currentNum += changeValue;
        // The value is kept within minNum..maxNum.
        if (currentNum < this.minNum) {
            currentNum = this.minNum;
        } else if (currentNum > this.maxNum) {
            currentNum = this.maxNum;
        }
        setText(String.valueOf(currentNum));
    }

    public void stop() {
        handler.removeCallbacksAndMessages(null);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        updateNumber();
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        stop();
    }
}
