/*
 * Drags the floating window with the finger and, on release, snaps it back inside the screen with
 * a bounce. Each move rewrites the x and y of the layout params owned by FloatViewManager and
 * pushes them with updateLayout. On lift it picks a target for each axis, and animateToEdge runs
 * two animators whose XAnimatorUpdateListener and YAnimatorUpdateListener write into those same
 * params frame by frame. A press that never passes the touch slop counts as a tap and is forwarded
 * to the floating view's performClick.
 */
package com.za.youth.ui.playground.widget.float_view;

import android.animation.AnimatorSet;
import android.animation.ValueAnimator;
import android.content.Context;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.BounceInterpolator;

import com.talreren.base.util.DimensionUtils;

class DragTouchListener implements View.OnTouchListener {
    final FloatViewManager manager;
    /**
     * Touch point inside the view at press time. It is subtracted from the raw finger position so
     * the grabbed spot stays under the finger while dragging.
     */
    int downX;
    int downY;
    float downRawX;
    float downRawY;
    int targetX;
    int targetY;
    /**
     * True from the press until the finger passes the slop on either axis, so at lift true means
     * the gesture was a tap.
     */
    boolean moved;
    final int touchSlop;
    final Context context;


    DragTouchListener(FloatViewManager manager, int touchSlop, Context context) {
        this.manager = manager;
        this.touchSlop = touchSlop;
        this.context = context;
    }


    private void animateToEdge() {
        AnimatorSet animatorSet = new AnimatorSet();

        // Duration is one millisecond per pixel of travel: from x = -40 to a target of 15 takes 55
        // ms, and an axis already at its target gets 0 ms.
        ValueAnimator translationX = ValueAnimator.ofInt(manager.layoutParams.x, targetX).setDuration(Math.abs(manager.layoutParams.x - targetX));
        translationX.setInterpolator(new BounceInterpolator());
        translationX.addUpdateListener(new XAnimatorUpdateListener(this));

        ValueAnimator translationY = ValueAnimator.ofInt(manager.layoutParams.y, targetY).setDuration(Math.abs(manager.layoutParams.y - targetY));
        translationY.setInterpolator(new BounceInterpolator());
        translationY.addUpdateListener(new YAnimatorUpdateListener(this));

        animatorSet.playTogether(translationX, translationY);
        animatorSet.start();
    }

    @Override public boolean onTouch(View v, MotionEvent event) {
        Log.d("click", "onTouch: " + event.getAction());
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                downX = (int) event.getX();
                downY = (int) event.getY();
                downRawX = event.getRawX();
                downRawY = event.getRawY();
                // Returning true for the press is what makes the platform deliver the following
                // move and up events to this listener.
                moved = true;
                return true;
            case MotionEvent.ACTION_MOVE:
                // Once either axis has moved at least touchSlop pixels the flag is cleared, and it
                // stays cleared until the next press.
                if (Math.abs(downRawX - event.getRawX()) >= touchSlop || Math.abs(downRawY - event.getRawY()) >= touchSlop) {
                    moved = false;
                }
                // 更新浮动窗口位置参数
                manager.layoutParams.x = (int) (event.getRawX() - downX);
                // Raw screen position minus the in-view offset gives the window's top-left under
                // the top-start gravity. Grabbed at (30, 20) with the finger at (500, 800), the
                // window moves to (470, 780).
                manager.layoutParams.y = (int) (event.getRawY() - downY);

                Log.i("TAG", "x---->" + manager.layoutParams.x);
                Log.i("TAG", "y---->" + manager.layoutParams.y);
                manager.updateLayout();
                return true;
            case MotionEvent.ACTION_UP:
                if (moved) {
                    manager.floatView.performClick();
                }
                // Past the left edge the window snaps to a 5 dp margin; touching or past the right
                // edge it snaps flush right; otherwise x is kept.
                if (manager.layoutParams.x < 0) {
                    targetX = DimensionUtils.dpToPx(context, 5);
                } else if (manager.layoutParams.x + manager.floatView.getMeasuredWidth() >= manager.windowManager.getDefaultDisplay().getWidth()) {
                    targetX = manager.windowManager.getDefaultDisplay().getWidth() - manager.floatView.getMeasuredWidth();
                } else {
                    targetX = manager.layoutParams.x;
                }

                // The bottom test uses the view's middle: with a 1920 px screen and a 200 px view,
                // y = 1850 gives 1950 >= 1920, so targetY becomes 1720. A window above the status
                // bar snaps down to the bar's height.
                if (manager.layoutParams.y + (manager.floatView.getMeasuredHeight() / 2) >= manager.windowManager.getDefaultDisplay().getHeight()) {
                    targetY = manager.windowManager.getDefaultDisplay().getHeight() - manager.floatView.getMeasuredHeight();
                } else if (manager.layoutParams.y < DimensionUtils.getStatusBarHeight(context)) {
                    targetY = DimensionUtils.getStatusBarHeight(context);
                } else {
                    targetY = manager.layoutParams.y;
                }
                // Also runs after a tap; axes already at their target animate over 0 ms.
                animateToEdge();
                // A drag reports the up event as consumed, while a tap returns false after
                // performClick.
                return !moved;
        }
        // Other actions, such as a cancel, skip the snap and report the event as unhandled.
        return false;
    }
}
