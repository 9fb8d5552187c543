/*
 * Floats drawables up over this layout. emitBubbles posts a staggered burst of BubbleAnimationTask
 * runnables to a main-looper handler. addBubble adds one ImageView with a random drawable and runs
 * a fade, a scale and a cubic Bézier path together for duration ms. BezierEvaluator turns progress
 * into an x,y pair for TranslationUpdateListener. The handler queue is shared state: emitBubbles
 * and setIsRun both clear it, so a new burst or a stop cancels bubbles not yet posted, and
 * drawables must be set before any bubble is added.
 */
package com.za.youth.ui.live_video.widget;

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
import com.talreren.base.util.DimensionUtils;

import java.util.ArrayList;
import java.util.List;

public class BubbleView extends RelativeLayout {
    /**
     * addBubble picks from this pool at random, so it must hold at least one drawable: an empty
     * list gives index 0, and get(0) throws.
     */
    private List<Drawable> bubbleDrawables = new ArrayList<>();
    private int duration = 3000;
    private int bottomOffsetDp = 0;
    /**
     * Applied in pixels, not dp, to the width or the height in addBubble.
     */
    private int horizontalOffset = 20;
    /**
     * Both scales default to 1, so bubbles with index up to 5 stay at scale 1 and later ones stay
     * at 1.3 for the whole animation.
     */
    private float maxScale = 1f;
    private float minScale = 1f;
    boolean running = false;
    /**
     * Bound to the main looper, so posted bubble tasks run on the UI thread, where views may be
     * added.
     */
    Handler handler = new Handler(Looper.getMainLooper());

    public BubbleView(Context context) {
        this(context, null);
    }

    private int[] getFavorWidget() {
        return new int[]{R.drawable.icon_live_video_favor_0, R.drawable.icon_live_video_favor_1,
                R.drawable.icon_live_video_favor_2, R.drawable.icon_live_video_favor_3,
                R.drawable.icon_live_video_favor_4, R.drawable.icon_live_video_favor_5,
                R.drawable.icon_live_video_favor_6};
    }

    public void setIsRun(boolean running) {
        this.running = running;
        // Dropping the pending tasks stops a burst part-way, while animations that have already
        // started keep running.
        handler.removeCallbacksAndMessages(null);
    }

    public BubbleView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BubbleView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public BubbleView setDrawables(List<Drawable> drawables) {
        this.bubbleDrawables = drawables;
        return this;
    }

    public BubbleView useFavorDrawables() {
        List<Drawable> drawables = new ArrayList<>();
        int[] favors = getFavorWidget();
        for (int i = 0; i < favors.length; i++) {
            drawables.add(getResources().getDrawable(favors[i]));
        }
        setDrawables(drawables);
        return this;
    }

    public void startBubbles(int mCount) {
        // Width and height are 0 before the first layout pass, so a call made then emits nothing.
        if (getWidth() > 0 && getHeight() > 0) {
            emitBubbles(getWidth(), getHeight(), mCount);
        }
    }

    public void emitBubbles(final int w, final int h, final int mCount) {
        running = true;
        // Clears any earlier burst so only the new one plays.
        handler.removeCallbacksAndMessages(null);
        for (int i = 0; i < mCount; i++) {
            // The delay grows by 150 ms per bubble: a count of 4 posts at 0, 150, 300 and 450 ms.
            handler.postDelayed(
                    new BubbleAnimationTask(this, w, h), i * 150);
            if (!running) {
                handler.removeCallbacksAndMessages(null);
                break;
            }
        }
    }


    void addBubble(int w, int h) {
        int hei = h - dpToPx(getContext(), bottomOffsetDp);
        // Gives 0, 1 or 2. Cases 0 and 1 move the passed width by 20 px, which moves the start x
        // by 10 px because the start sits at w/2. Case 2 raises the start by 20 px.
        int shift = (int) (Math.random() * 3);
        switch (shift) {
            case 0:
                w = w - horizontalOffset;
                break;
            case 1:
                w = w + horizontalOffset;
                break;
            case 2:
                hei = hei - horizontalOffset;
                break;
            default:
                break;
        }
        // Scales a random value in [0,1) by the list size: with 7 drawables, 0.9 gives index 6.
        final int index = (int) (bubbleDrawables.size() * (Math.random()));
        final ImageView image = new ImageView(getContext());
        image.setImageDrawable(bubbleDrawables.get(index));
        addView(image);
        ObjectAnimator alpha = ObjectAnimator.ofFloat(image, "alpha", 1, 0);
        alpha.setDuration(duration);
        ObjectAnimator scaleX;
        // Index 6 and up, the seventh drawable onward, is drawn 1.3 times larger than the rest.
        if (index <= 5) {
            scaleX = ObjectAnimator.ofFloat(image, "scaleX", minScale, 1f * maxScale);
        } else {
            scaleX = ObjectAnimator.ofFloat(image, "scaleX", minScale * 1.3f, 1.3f * maxScale);
        }
        scaleX.setDuration(duration);
        ObjectAnimator scaleY;
        if (index <= 5) {
            scaleY = ObjectAnimator.ofFloat(image, "scaleY", minScale, 1f * maxScale);
        } else {
            scaleY = ObjectAnimator.ofFloat(image, "scaleY", minScale * 1.3f, 1.3f * maxScale);
        }
        scaleY.setDuration(duration);
        ValueAnimator bezier = createPathAnimator(image, w, hei);
        AnimatorSet set = new AnimatorSet();
        // All four animators start together with the same duration, so the bubble is fully faded
        // exactly when it reaches the end of its path.
        set.play(bezier).with(alpha).with(scaleX).with(scaleY);
        set.start();
    }

    /**
     * The start is 27 dp above the bottom at w/2, using integer division. For w=400 and h=800,
     * with 81 px for 27 dp, it is (200, 719).
     */
    private ValueAnimator createPathAnimator(ImageView target, final int w,
                                             final int h) {
        // 开始点
        float[] start = new float[]{w / 2, h - DimensionUtils.dpToPx(getContext(), 27f)};

        // 两个随机生成的控制点
        float[] control1 = new float[]{(float) (w * 0.1) + (float) (Math.random() * w * 0.8),
                (float) (h - h * 0.5 * (Math.random()))};
        // control1 lies in the lower half inside the middle 80 percent of the width. control2's y
        // is below h minus control1's y, which keeps it in the upper half. The end is a random x
        // on the top edge.
        float[] control2 = new float[]{(float) (w * (Math.random())),
                (float) ((h - control1[1]) * (Math.random()))};
        // 结束点
        float[] end = new float[]{(float) (w * (Math.random())), 0};

        ValueAnimator animator = ValueAnimator.ofObject(new BezierEvaluator(
                control1, control2), start, end);

        animator.setDuration(duration);
        animator.addUpdateListener(new TranslationUpdateListener(this, target));
        animator.addListener(new BubbleAnimationListener(this, target));
        return animator;
    }

    /*
     * 三阶贝塞尔 B(t) = P0 * (1-t)^3 + 3 * P1 * t * (1-t)^2 + 3 * P2 * t^2 * (1-t) + P3 * t^3 ,t∈[0,1]
     */
    public class BezierEvaluator implements
            TypeEvaluator<float[]> {
        /**
         * The constructor replaces these arrays with the caller's own arrays, without copying
         * them.
         */
        private float[] control1 = new float[2];
        private float[] control2 = new float[2];

        public BezierEvaluator(float[] control1, float[] control2) {
            this.control1 = control1;
            this.control2 = control2;
        }

        @Override
        public float[] evaluate(float t, float[] startValue, float[] endValue) {
            // A new array is built each frame. At t=0 it equals startValue and at t=1 it equals
            // endValue; the control points only bend the path between.
            float[] result = new float[2];
            result[0] = startValue[0] * (1 - t) * (1 - t) * (1 - t) + 3
                    * control1[0] * t * (1 - t) * (1 - t) + 3 * control2[0]
                    * (1 - t) * t * t + endValue[0] * t * t * t;

            result[1] = startValue[1] * (1 - t) * (1 - t) * (1 - t) + 3
                    * control1[1] * t * (1 - t) * (1 - t) + 3 * control2[1]
                    * (1 - t) * t * t + endValue[1] * t * t * t;
            return result;
        }
    }

    public int dpToPx(Context context, float dp) {
        // Adding 0.5 before truncating rounds to the nearest pixel: 10 dp at density 2.75 gives
        // 28.
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }
}
