/*
 * Floats picture bubbles upward across this RelativeLayout. emitBubbles schedules a burst of
 * launches 150 ms apart on a main-thread Handler, gated by the is_run flag that setIsRun can
 * clear. Each launch adds an ImageView with a random drawable and moves it along a random cubic
 * Bézier curve from near the bottom centre to the top edge, fading it out over 3000 ms and
 * removing it at the end. The drawables come from setDrawables or from the 17 built-in icons of
 * loadFavorDrawables, and they must be set before any bubble launches.
 */
package com.za.youth.ui.live.widget;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.TypeEvaluator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.za.youth.R;
import com.talreren.base.utils.DensityUtils;

import java.util.ArrayList;
import java.util.List;

public class BubbleView extends RelativeLayout {

    private List<Drawable> drawables = new ArrayList<>();
    private int duration = 3000;//动画效果完成的总时间间隔
    /**
     * A distance in dp, converted by dx2px, that raises the path's end point above the bottom
     * edge.
     */
    private int bottomOffset = 0;
    /**
     * A pixel offset used as-is, with no density conversion, for the random nudge in launchBubble.
     */
    private int horizontalOffset = 20;
    private float scaleEnd = 1.0f;
    private float scaleStart = 1.0f;
    /**
     * Set to true by emitBubbles and changed through setIsRun; every queued launch checks it when
     * it fires.
     */
    private boolean is_run = false;
    private Handler handler = new Handler(Looper.getMainLooper());

    public BubbleView(Context context) {
        this(context, null);
    }

    public BubbleView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BubbleView(Context context, AttributeSet attrs, int defAttr) {
        super(context, attrs, defAttr);
    }

    /**
     * Keeps the given list itself rather than a copy, so later changes to that list change which
     * drawables the bubbles use.
     */
    public BubbleView setDrawables(List<Drawable> drawables) {
        this.drawables = drawables;
        return this;
    }

    /**
     * Replaces any earlier drawables with the 17 icons of getFavorWidget, in that order.
     */
    public BubbleView loadFavorDrawables() {
        List<Drawable> drawables = new ArrayList<>();
        int[] favorWidget = getFavorWidget();
        for (int i = 0; i < favorWidget.length; i++) {
            drawables.add(getResources().getDrawable(favorWidget[i]));
        }
        setDrawables(drawables);
        return this;
    }

    /**
     * Does nothing while either size is still 0, which is the case before layout, and does not
     * retry later.
     */
    public void startBubbles(int maxCount) {
        if (getWidth() > 0 && getHeight() > 0) {
            emitBubbles(getWidth(), getHeight(), maxCount);
        }
    }

    private int[] getFavorWidget() {
        return new int[]{
                R.drawable.icon_live_video_favor_0,
                R.drawable.icon_live_video_favor_1,
                R.drawable.icon_live_video_favor_2,
                R.drawable.icon_live_video_favor_3,
                R.drawable.icon_live_video_favor_4,
                R.drawable.icon_live_video_favor_5,
                R.drawable.icon_live_video_favor_6,
                R.drawable.icon_live_video_favor_7,
                R.drawable.icon_live_video_favor_8,
                R.drawable.icon_live_video_favor_9,
                R.drawable.icon_live_video_favor_10,
                R.drawable.icon_live_video_favor_11,
                R.drawable.icon_live_video_favor_12,
                R.drawable.icon_live_video_favor_13,
                R.drawable.icon_live_video_favor_14,
                R.drawable.icon_live_video_favor_15,
                R.drawable.icon_live_video_favor_16,
        };
    }

    /**
     * Cancels any burst still pending, then queues maxSize launches at i * 150 ms; for example, a
     * maxSize of 4 fires at 0, 150, 300 and 450 ms, and 0 or less queues nothing. Every launch
     * uses the width and height captured now, even if the view is resized in the meantime.
     */
    public void emitBubbles(final int width, final int height, int maxSize) {
        is_run = true;
        handler.removeCallbacksAndMessages(null);
        for (int i = 0; i < maxSize; i++) {
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    // A launch that fires after is_run has been cleared drops all the launches
                    // still queued.
                    if (is_run) {
                        launchBubble(width, height);
                    } else {
                        handler.removeCallbacksAndMessages(null);
                    }
                }
            }, i * 150);
            if(!is_run){
                handler.removeCallbacksAndMessages(null);
                break;
            }
        }
    }

    /**
     * Either value cancels the queued launches; bubbles already in flight keep animating until
     * their own animations end.
     */
    public void setIsRun(boolean isRun) {
        this.is_run = isRun;
        handler.removeCallbacksAndMessages(null);
    }

    /**
     * The path ends at x = width and y = height minus bottomOffset, nudged by horizontalOffset in
     * one of three equally likely ways: left, right or up. For example, with width 1080 and height
     * 1920, type 2 gives an end point of (1080, 1900).
     */
    private void launchBubble(int width, int height) {
        int targetX = width;
        int targetY = height - dx2px(getContext(), bottomOffset);
        int type = (int) (Math.random() * 3);
        switch (type) {
            case 0:
                targetX = targetX - horizontalOffset;
                break;
            case 1:
                targetX = targetX + horizontalOffset;
                break;
            case 2:
                targetY = targetY - horizontalOffset;
                break;
        }
        // Math.random() is always below 1, so the index stays between 0 and size - 1; with an
        // empty list the index is 0 and get throws.
        int drawableIndex = (int) (drawables.size() * Math.random());

        final ImageView imageView = new ImageView(getContext());
        imageView.setImageDrawable(drawables.get(drawableIndex));
        // Added with default RelativeLayout params, so the view sits at the top-left corner and
        // all of its movement comes from the translation the Bézier animator sets.
        addView(imageView);
        ObjectAnimator alpha = ObjectAnimator.ofFloat(imageView, "alpha", 1, 0);
        alpha.setDuration(duration);

        ObjectAnimator scaleX = ObjectAnimator.ofFloat(imageView, "scaleX", scaleStart, scaleEnd);
        scaleX.setDuration(duration);

        ObjectAnimator scaleY = ObjectAnimator.ofFloat(imageView, "scaleY", scaleStart, scaleEnd);
        scaleY.setDuration(duration);

        ValueAnimator translateX = createBubbleAnimator(imageView, targetX, targetY);

        AnimatorSet animatorSet = new AnimatorSet();
        // Movement, fade and both scales run together for the same duration; because scaleStart
        // and scaleEnd are both 1.0, the scale animators leave the size unchanged.
        animatorSet.play(translateX).with(alpha).with(scaleX).with(scaleY);
        animatorSet.start();
    }

    private ValueAnimator createBubbleAnimator(final ImageView imageView, int endX, int endY) {
        // The start point is the horizontal middle (halved as an integer before the float
        // conversion) and 27 dp above endY. With endX 1080, endY 1920 and density 3, that is (540,
        // 1839).
        float[] start = new float[]{endX / 2, endY - DensityUtils.dp2px(getContext(), 27f)};
        // The first control point lies between 10% and 90% of endX across and in the lower half of
        // endY. The second lies anywhere across and above the first, so the curve bulges randomly
        // as it rises.
        float[] controlPoint1 = new float[]{
                (float) (endX * 0.1) + (float) (Math.random() * endX * 0.8),
                (float) (endY - Math.random() * endY * 0.5)
        };
        float[] controlPoint2 = new float[]{
                (float) (Math.random() * endX),
                (float) (Math.random() * (endY - controlPoint1[1]))
        };
        // The end point has y 0, so each bubble finishes at the top edge at a random x.
        float[] end = new float[]{(float) (Math.random() * endX), 0f};

        ValueAnimator translateX = ValueAnimator.ofObject(
                new BezierEvaluator(controlPoint1, controlPoint2),
                start, end);
        translateX.setDuration(duration);
        translateX.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                float[] pointF = (float[]) animation.getAnimatedValue();
                imageView.setTranslationX(pointF[0]);
                imageView.setTranslationY(pointF[1]);
            }
        });
        translateX.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {

            }

            // Removing the view and dropping its drawable frees each bubble when its path
            // completes; the alpha and scale animators share the same duration.
            @Override
            public void onAnimationEnd(Animator animation) {
                removeView(imageView);
                imageView.setImageDrawable(null);
            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });
        return translateX;
    }

    /**
     * Scales by the display density and rounds by adding 0.5 before truncating: density 2.75 and
     * 20 give 55.5, which becomes 55.
     */
    public int dx2px(Context context, float dx) {
        return (int) (context.getResources().getDisplayMetrics().density * dx + 0.5f);
    }

    /**
     * Evaluates the cubic Bézier through the start point, the two control points and the end
     * point, so fraction 0 returns the start point and fraction 1 the end point.
     */
    public class BezierEvaluator implements TypeEvaluator<float[]> {
        private float[] controlPoint1 = new float[2];//控制点坐标
        private float[] controlPoint2 = new float[2];

        @Override
        public float[] evaluate(float fraction, float[] startValue, float[] endValue) {
            return interpolate(fraction, startValue, endValue);
        }

        public BezierEvaluator(float[] controlPoint1, float[] controlPoint2) {
            super();
            this.controlPoint1 = controlPoint1;
            this.controlPoint2 = controlPoint2;
        }

        /**
         * The Bernstein weights (1-t)^3, 3t(1-t)^2, 3(1-t)t^2 and t^3 always sum to 1; at t = 0.5
         * they are 0.125, 0.375, 0.375 and 0.125. A new array is returned on each call.
         */
        public float[] interpolate(float t, float[] startValue, float[] endValue) {
            float x = startValue[0] * (1 - t) * (1 - t) * (1 - t)
                    + controlPoint1[0] * 3 * t * (1 - t) * (1 - t)
                    + controlPoint2[0] * 3 * (1 - t) * t * t
                    + endValue[0] * t * t * t;
            float y = startValue[1] * (1 - t) * (1 - t) * (1 - t)
                    + controlPoint1[1] * 3 * t * (1 - t) * (1 - t)
                    + controlPoint2[1] * 3 * (1 - t) * t * t
                    + endValue[1] * t * t * t;
            return new float[]{x, y};
        }
    }
}
