/*
 * Feeds touch drags of the top card to a CardStackLayoutManager. onInterceptTouchEvent claims a
 * gesture once the finger has moved past the touch slop. onTouchEvent then passes each move to
 * drag() as an offset from the down point, and calls release() on up or cancel. Both methods share
 * downX, downY and dragging. With no such layout manager, or when canDrag() is false and no drag
 * is running, events get RecyclerView's normal handling.
 */
package com.za.youth.widget.card_stack_view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;

import androidx.recyclerview.widget.RecyclerView;

/**
 * A RecyclerView that shows its items as a CardStackLayoutManager's stack and hands the user's
 * drags of the top card to it.
 */
public class CardStackView extends RecyclerView {

    /**
     * The distance in pixels a finger must move before a gesture counts as a drag, scaled for the
     * screen.
     */
    private final int touchSlop;
    private float downX;
    private float downY;
    /**
     * Cleared on down and on up or cancel; once set, onTouchEvent keeps handling the gesture even
     * if canDrag() turns false midway.
     */
    private boolean dragging;

    public CardStackView(Context context) {
        this(context, null);
    }

    public CardStackView(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    /**
     * The top card leaves as the layout manager's swipe animation setting says.
     */
    public void swipe() {
        // With another layout manager, or none, this does nothing.
        if (getLayoutManager() instanceof CardStackLayoutManager) {
            ((CardStackLayoutManager) getLayoutManager()).swipe();
        }
    }

    private CardStackLayoutManager stack() {
        return getLayoutManager() instanceof CardStackLayoutManager ? (CardStackLayoutManager) getLayoutManager() : null;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        CardStackLayoutManager stack = stack();
        if (stack == null || !stack.canDrag()) {
            return super.onInterceptTouchEvent(event);
        }
        // Once this returns true on a move, later events of the gesture go to onTouchEvent instead
        // of the children.
        if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
            downX = event.getX();
            downY = event.getY();
            dragging = false;
        } else if (event.getActionMasked() == MotionEvent.ACTION_MOVE
                && Math.hypot(event.getX() - downX, event.getY() - downY) > touchSlop) {
            // For example, with a slop of 24 px, a move of (15, 20) from the down point is 25 px
            // away, so dragging starts.
            dragging = true;
        }
        return dragging;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        CardStackLayoutManager stack = stack();
        if (stack == null || (!dragging && !stack.canDrag())) {
            return super.onTouchEvent(event);
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = event.getX();
                downY = event.getY();
                return true;
            case MotionEvent.ACTION_MOVE:
                dragging = true;
                // The offset is the total distance from the down point, not the change since the
                // last event.
                stack.drag(event.getX() - downX, event.getY() - downY);
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // A tap with no move never reaches drag(), so release() is skipped for it.
                if (dragging) {
                    stack.release();
                }
                dragging = false;
                return true;
            default:
                return true;
        }
    }
}
