/*
 * Text view that cycles through a list of strings: each one fades in over one second, stays for
 * showDuration, fades out over one second, and the next one shows after fadeDelay, wrapping at the
 * end. The showing flag stops a second cycle from starting while one is visible. stop cancels the
 * current animator and all pending handler posts, then clears and hides the view. Animator
 * callbacks and handler posts all run on the main thread.
 */
package com.za.youth.ui.live.widget;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import androidx.appcompat.widget.AppCompatTextView;
import android.util.AttributeSet;

import java.util.ArrayList;
import java.util.List;

public class TipsTextView extends AppCompatTextView{

    private List<String> texts = new ArrayList<>();
    /**
     * Keeps growing across the cycle and is taken modulo the list size. For example, with 3 texts,
     * index 4 shows item 1.
     */
    private int textIndex;
    private boolean showing = false;
    /**
     * Default display time is 10 seconds; setDurations can change it.
     */
    private long showDuration = 10 * 1000;
    private long fadeDelay = 0;

    private Handler handler;

    private Animator animator;

    public TipsTextView(Context context) {
        this(context, null);
    }

    public TipsTextView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TipsTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.handler = new Handler(Looper.getMainLooper());
    }

    @Override
    protected void onDetachedFromWindow() {
        // The cycle stops before the view detaches, so no handler post outlives it.
        stop();
        super.onDetachedFromWindow();
    }

    /**
     * 设置文本列表
     */
    public void setTexts(List<String> inputTexts){
        // Pending posts are not cancelled here, so a running cycle continues with the new list on
        // its next step.
        texts.clear();
        showing = false;
        textIndex =0;
        if (inputTexts != null && inputTexts.size() > 0){
            texts.addAll(inputTexts);
        }
    }

    /**
     * 设置动画时间
     * @param showDuration 展示时间
     * @param fadeDelay 隐藏后到下一条的间隔时间
     */
    public void setDurations(long showDuration, long fadeDelay){
        this.showDuration = showDuration;
        this.fadeDelay = fadeDelay;
    }

    /**
     * 启动轮播
     */
    public void start(){
        // stop runs first, so calling start twice does not stack two cycles.
        stop();
        if (texts.size() > 0){
            showNextText();
        }
    }

    /**
     * 停止轮播
     */
    public void stop(){
        showing = false;
        setText("");
        setVisibility(GONE);
        if (animator != null){
            // Animator.cancel also fires onAnimationEnd, which posts the next step; clearing the
            // handler afterwards drops that post.
            animator.cancel();
        }
        handler.removeCallbacksAndMessages(null);
    }

    /**
     * 显示下一条文本
     */
    private void showNextText(){
        // Does nothing while a text is showing or when the list is empty.
        if (!showing && texts.size() > 0){
            setVisibility(VISIBLE);
            showing = true;
            setText(texts.get(textIndex % texts.size()));
            ObjectAnimator alpha = ObjectAnimator.ofFloat(this, "alpha", 0, 1.0f);
            alpha.setDuration(1000);
            alpha.addListener(new Animator.AnimatorListener() {
                @Override
                public void onAnimationStart(Animator animator) {

                }

                @Override
                public void onAnimationEnd(Animator animator) {
                    // Fade-out is scheduled showDuration after the fade-in finishes.
                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            fadeOutText();
                        }
                    }, showDuration);
                }

                @Override
                public void onAnimationCancel(Animator animator) {

                }

                @Override
                public void onAnimationRepeat(Animator animator) {

                }
            });
            animator = alpha;
            alpha.start();
        }
    }

    /**
     * 文字渐隐
     */
    private void fadeOutText(){
        ObjectAnimator alpha = ObjectAnimator.ofFloat(this, "alpha", 1.0f, 0);
        alpha.setDuration(1000);
        alpha.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animator) {

            }

            @Override
            public void onAnimationEnd(Animator animator) {
                // After fading out, the next text is shown once fadeDelay has passed.
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        textIndex++;
                        // showing must be cleared before showNextText, or its guard would block
                        // the next text.
                        showing = false;
                        showNextText();
                    }
                }, fadeDelay);
            }

            @Override
            public void onAnimationCancel(Animator animator) {

            }

            @Override
            public void onAnimationRepeat(Animator animator) {

            }
        });
        animator = alpha;
        alpha.start();
    }

}
