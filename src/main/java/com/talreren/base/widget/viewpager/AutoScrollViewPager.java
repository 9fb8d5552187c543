/*
 * Schedules scrollTask on the main thread through startAutoScroll. Each run turns one page, then
 * reposts itself while autoScrolling stays set. stopAutoScroll and detaching remove the pending
 * run. A down touch can stop the cycle and the lifted finger restarts it, with stoppedByTouch
 * remembering that the touch made the stop. Page turns made by auto scrolling are stretched by
 * durationFactor through a scroller put into the pager by reflection.
 */
package com.talreren.base.widget.viewpager;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.animation.Interpolator;
import android.widget.Scroller;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import java.lang.reflect.Field;

/**
 * ViewPager that turns to the next page every interval ms once startAutoScroll() starts it, until stopAutoScroll() stops
 * it; at the last page it goes back to the first. A touch pauses it when setStopScrollWhenTouch
 * is on, and lifting the finger resumes it.
 */
public class AutoScrollViewPager extends ViewPager {

    private static final int DEFAULT_INTERVAL = 1500;

    private long interval = DEFAULT_INTERVAL;
    private boolean autoScrolling;
    private boolean stopScrollWhenTouch = true;
    private boolean stoppedByTouch;
    private double durationFactor = 1.0;
    private DurationScroller scroller;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Runnable scrollTask = new Runnable() {
        @Override
        public void run() {
            scrollOnce();
            if (autoScrolling) {
                // The delay adds the scroller's latest scroll duration to the interval; for
                // example, 1500 ms plus a 600 ms turn reposts after 2100 ms.
                handler.postDelayed(this, interval + (long) (scroller == null ? 0 : scroller.getDuration()));
            }
        }
    };

    public AutoScrollViewPager(Context context) {
        this(context, null);
    }

    public AutoScrollViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        try {
            // ViewPager's private scroller is swapped for a DurationScroller that uses the pager's
            // own interpolator. If either field can't be found or set, scroller stays null and
            // page turns keep their normal duration.
            Field field = ViewPager.class.getDeclaredField("mScroller");
            field.setAccessible(true);
            Field interpolator = ViewPager.class.getDeclaredField("sInterpolator");
            interpolator.setAccessible(true);
            scroller = new DurationScroller(context, (Interpolator) interpolator.get(null));
            field.set(this, scroller);
        } catch (Exception e) {
            scroller = null;
        }
    }

    public void setInterval(long interval) {
        this.interval = interval;
    }

    /**
     * Slows the page turns that auto scrolling makes by this factor.
     */
    public void setAutoScrollDurationFactor(double factor) {
        durationFactor = factor;
    }

    public void setStopScrollWhenTouch(boolean stopScrollWhenTouch) {
        this.stopScrollWhenTouch = stopScrollWhenTouch;
    }

    /**
     * Starts turning the pages.
     */
    public void startAutoScroll() {
        autoScrolling = true;
        // Any pending run is removed first so repeated starts never queue two chains.
        handler.removeCallbacks(scrollTask);
        handler.postDelayed(scrollTask, interval);
    }

    /**
     * Stops turning the pages.
     */
    public void stopAutoScroll() {
        autoScrolling = false;
        handler.removeCallbacks(scrollTask);
    }

    void scrollOnce() {
        PagerAdapter adapter = getAdapter();
        if (adapter == null || adapter.getCount() <= 1) {
            return;
        }
        int next = getCurrentItem() + 1;
        if (scroller != null) {
            // The factor is only in effect around this call and is reset afterwards, so swipes and
            // other setCurrentItem calls keep normal speed.
            scroller.factor = durationFactor;
        }
        // From the last page it jumps back without animation; with 3 pages, page 2 gives next 3,
        // which goes to page 0.
        if (next >= adapter.getCount()) {
            setCurrentItem(0, false);
        } else {
            setCurrentItem(next, true);
        }
        if (scroller != null) {
            scroller.factor = 1;
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (stopScrollWhenTouch) {
            int action = ev.getActionMasked();
            // Only an active scroll is stopped by a touch, and stoppedByTouch records that.
            // Lifting the finger therefore restarts only what the touch stopped, never a scroll
            // the app stopped.
            if (action == MotionEvent.ACTION_DOWN && autoScrolling) {
                stoppedByTouch = true;
                stopAutoScroll();
            } else if ((action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) && stoppedByTouch) {
                stoppedByTouch = false;
                startAutoScroll();
            }
        }
        return super.dispatchTouchEvent(ev);
    }

    @Override
    protected void onDetachedFromWindow() {
        // The pending run is removed but autoScrolling is left as it is; a later startAutoScroll
        // posts the run again.
        handler.removeCallbacks(scrollTask);
        super.onDetachedFromWindow();
    }

    /**
     * The pager's scroller, with its page-turn time stretched by factor.
     */
    private static class DurationScroller extends Scroller {
        /**
         * At 1 durations are unchanged; scrollOnce sets it only around its own page turn.
         */
        double factor = 1;

        DurationScroller(Context context, Interpolator interpolator) {
            super(context, interpolator);
        }

        @Override
        public void startScroll(int startX, int startY, int dx, int dy, int duration) {
            // The requested duration is scaled, for example 600 ms with factor 2.0 becomes 1200
            // ms.
            super.startScroll(startX, startY, dx, dy, (int) (duration * factor));
        }
    }
}
