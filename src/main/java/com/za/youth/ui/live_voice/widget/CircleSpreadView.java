/*
 * Draws a ripple of stacked circles: addCircles adds equal-size circle views centered on top of
 * one another. startSpread makes each circle grow from its own size to this view's width while
 * fading out, with start times staggered so the circles pulse one after another. A busy flag,
 * cleared later by a ResetSpreadRunnable, makes repeated starts do nothing while a pulse runs.
 */
package com.za.youth.ui.live_voice.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.ScaleAnimation;
import android.widget.FrameLayout;

import androidx.annotation.DrawableRes;

import com.za.youth.R;

public class CircleSpreadView extends FrameLayout {

    private Context context;
    private int circleCount;
    /**
     * Drawable for circles created by later addCircles calls; circles already added keep the
     * drawable they were given.
     */
    private @DrawableRes
    int circleRes = R.drawable.shape_oval_white;
    /**
     * Package-private so ResetSpreadRunnable can clear it; it stays true from startSpread until
     * that runnable runs.
     */
    boolean animating = false;

    public void setCircleColor (@DrawableRes int res){
        circleRes = res;
    }

    public CircleSpreadView(Context context) {
        super(context);
        init(context);

    }

    public void init(Context context) {
        this.context = context;
    }

    public void addCircles(int count,int circleWidth) {
        if (count<=0)
        {
            return;
        }
        // Each call appends count more circles, but circleCount keeps only the latest count, which
        // startSpread uses for the stagger.
        circleCount = count;
        for (int i = 0; i < count; i++) {
            View circle = new View(context);
            circle.setBackgroundResource(circleRes);
            LayoutParams layoutParams = new LayoutParams(circleWidth,circleWidth);
            layoutParams.gravity = Gravity.CENTER_HORIZONTAL | Gravity.CENTER_VERTICAL;
            addView(circle,layoutParams);
        }
    }

    public CircleSpreadView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public void startSpread()
    {
        if(animating)
        {
            return;
        }
        animating = true;
        // The busy flag clears 3666 ms later, so starts made within that window are dropped even
        // though each animation is set to 3000 ms.
        postDelayed(new ResetSpreadRunnable(this),3666);
        // Scale that makes a circle as wide as this view, e.g. a 180 px view with a 60 px circle
        // gives 3; both widths come from layout, so circles must be added and laid out first.
        float maxScale = (float) getWidth()/getChildAt(0).getWidth();
        Log.i("cxj7","getWidth:"+getWidth()+"   getChildAt(0).getWidth():"+getChildAt(0).getWidth()+"  maxScale:"+maxScale);
        long totalDuration = 3000;
        long duration = totalDuration / circleCount;
        int viewCount = getChildCount();
        for (int i = 0; i < circleCount; i++) {
            if (i<viewCount){
                View circle = getChildAt(i);
                AnimationSet set = new AnimationSet(false);
                AlphaAnimation alphaAnimation =  new AlphaAnimation(1f, 0f);
                alphaAnimation.setDuration(totalDuration);
                // Stagger: with two circles each step is 3000 / 2 = 1500 ms, so the second ring
                // starts when the first is halfway through.
                alphaAnimation.setStartOffset(duration*i);
                alphaAnimation.setRepeatMode(Animation.RESTART);
                alphaAnimation.setInterpolator(new DecelerateInterpolator());
                set.addAnimation(alphaAnimation);
                ScaleAnimation scaleAnimation = new ScaleAnimation(1f,maxScale,1f,maxScale, Animation.RELATIVE_TO_SELF,0.5f,Animation.RELATIVE_TO_SELF,0.5f);
                scaleAnimation.setDuration(totalDuration);
                scaleAnimation.setStartOffset(duration*i);
                scaleAnimation.setRepeatMode(Animation.RESTART);
                scaleAnimation.setInterpolator(new DecelerateInterpolator());
                set.addAnimation(scaleAnimation);
                circle.startAnimation(set);
            }

        }
    }



}
