/*
 * Text view that shows a number drifting randomly from a starting value, updated once a second on
 * the main thread while attached. setRange resets the value to min; tick changes the value,
 * displays it and schedules the next tick; stopTicking cancels any pending update.
 */
package com.za.youth.ui.live.widget;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import androidx.appcompat.widget.AppCompatTextView;
import android.util.AttributeSet;

import java.util.Random;

public class RandomNumTextView extends AppCompatTextView{

    private int minNum;// 最小值
    private int maxNum;// 最大值
    private int currentNum;// 当前值
    private Random random;
    private Handler handler;

    public RandomNumTextView(Context context) {
        this(context, null);
    }

    public RandomNumTextView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RandomNumTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.random = new Random();
        this.handler = new Handler(Looper.getMainLooper());
    }

    /**
     * 设置最大和最小值
     */
    public void setRange(int min, int max){
        this.minNum = min;
        this.maxNum = max;
        this.currentNum = this.minNum;
    }

    /**
     * 开始滚动变化数字
     */
    public void tick(){
        // Nothing happens unless max is greater than min; Random.nextInt also needs a positive
        // bound.
        if (maxNum - minNum <=0){
            return;
        }

        // Pending ticks are cancelled first, so calling tick repeatedly never runs two loops.
        stopTicking();

        int range = maxNum - minNum;
        int random = this.random.nextInt(range);
        // The step is 0..6, negated when the draw is odd. For example, range 50 and a draw of 13
        // give step 6, which becomes -6.
        int step = random % 7;

        // 随机数为奇数时减少
        if (random % 2 == 1){
            step = 0 - step;
        }

        this.handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                tick();
            }
        }, 1000);

        // The value moves by the step with no bounds check, so it can leave the min..max range.
        this.currentNum += step;

        setText(String.valueOf(this.currentNum));
    }

    /**
     * 停止数字变化
     */
    public void stopTicking(){
        this.handler.removeCallbacksAndMessages(null);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        stopTicking();
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Reattaching restarts the loop from the current value.
        tick();
    }
}
