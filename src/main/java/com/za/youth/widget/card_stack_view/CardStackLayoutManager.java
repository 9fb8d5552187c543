/*
 * Keeps topPosition, the adapter position of the top card, and the top card's offset dx, dy;
 * place() derives each card's position, turn and scale from these two. onLayoutChildren attaches
 * at most visibleCount cards starting at topPosition, drag() moves the offset with the finger, and
 * release() or swipe() run one animator that moves the offset back to zero or off screen. When a
 * card leaves, topPosition advances and a new layout brings in the next card. CardStackListener
 * hears each of these steps.
 */
package com.za.youth.widget.card_stack_view;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Interpolator;
import android.view.animation.DecelerateInterpolator;

import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

/**
 * Lays the adapter's items out as a stack: the top card follows the user's drag (turning up to
 * maxDegree) and leaves past swipeThreshold, or by swipe(); the cards under it are drawn smaller
 * by scaleInterval each, offset by translationInterval (dp) towards stackFrom.
 */
public class CardStackLayoutManager extends RecyclerView.LayoutManager {

    private final Context context;
    private final CardStackListener listener;
    private StackFrom stackFrom = StackFrom.None;
    /**
     * At most this many cards are attached at once.
     */
    private int visibleCount = 3;
    private float translationInterval = 8f;
    /**
     * Each card below the top is this much smaller again: 0.95 gives scales 0.95 and 0.90 for the
     * second and third cards.
     */
    private float scaleInterval = 0.95f;
    /**
     * Share of the width or height the top card must move before release lets it leave.
     */
    private float swipeThreshold = 0.3f;
    private float maxDegree = 20f;
    private List<SwipeDirection> directions = SwipeDirection.HORIZONTAL;
    private boolean canScrollHorizontal = true;
    private boolean canScrollVertical = true;
    private SwipeableMethod swipeableMethod = SwipeableMethod.AutomaticAndManual;
    private Interpolator overlayInterpolator;
    private SwipeAnimationSetting swipeAnimationSetting = new SwipeAnimationSetting.Builder().build();

    /**
     * Goes up by one for each card swiped out and back to 0 in onItemsChanged.
     */
    private int topPosition;
    /**
     * The last position reported through onCardAppeared, so a top card is not announced again on
     * each layout.
     */
    private int appearedPosition = -1;
    /**
     * The top card's offset from its laid-out place, in pixels; zero at rest.
     */
    private float dx;
    private float dy;
    /**
     * True from animateTo until its animator ends; canDrag, release and swipe do nothing
     * meanwhile.
     */
    private boolean animating;

    public CardStackLayoutManager(Context context, CardStackListener listener) {
        this.context = context;
        this.listener = listener;
    }

    public void setStackFrom(StackFrom stackFrom) {
        this.stackFrom = stackFrom;
    }

    public void setVisibleCount(int visibleCount) {
        this.visibleCount = visibleCount;
    }

    public void setTranslationInterval(float translationInterval) {
        this.translationInterval = translationInterval;
    }

    public void setScaleInterval(float scaleInterval) {
        this.scaleInterval = scaleInterval;
    }

    public void setSwipeThreshold(float swipeThreshold) {
        this.swipeThreshold = swipeThreshold;
    }

    public void setMaxDegree(float maxDegree) {
        this.maxDegree = maxDegree;
    }

    public void setDirections(List<SwipeDirection> directions) {
        this.directions = directions;
    }

    public void setCanScrollHorizontal(boolean canScrollHorizontal) {
        this.canScrollHorizontal = canScrollHorizontal;
    }

    public void setCanScrollVertical(boolean canScrollVertical) {
        this.canScrollVertical = canScrollVertical;
    }

    public void setSwipeableMethod(SwipeableMethod swipeableMethod) {
        this.swipeableMethod = swipeableMethod;
    }

    public void setOverlayInterpolator(Interpolator overlayInterpolator) {
        this.overlayInterpolator = overlayInterpolator;
    }

    public void setSwipeAnimationSetting(SwipeAnimationSetting swipeAnimationSetting) {
        this.swipeAnimationSetting = swipeAnimationSetting;
    }

    @Override
    public RecyclerView.LayoutParams generateDefaultLayoutParams() {
        return new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
    }

    @Override
    public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
        // Each layout starts over: all views go to scrap and the visible range is added again.
        detachAndScrapAttachedViews(recycler);
        int end = Math.min(topPosition + visibleCount, state.getItemCount());
        for (int position = topPosition; position < end; position++) {
            View child = recycler.getViewForPosition(position);
            // Added at index 0, so each deeper card sits below those added before it and the top
            // card draws last.
            addView(child, 0);
            measureChildWithMargins(child, 0, 0);
            layoutDecoratedWithMargins(child, getPaddingLeft(), getPaddingTop(),
                    getWidth() - getPaddingRight(), getHeight() - getPaddingBottom());
            place(child, position - topPosition);
        }
        if (topPosition < state.getItemCount() && appearedPosition != topPosition) {
            appearedPosition = topPosition;
            // The top card was just added, so findViewByPosition finds it.
            listener.onCardAppeared(findViewByPosition(topPosition), topPosition);
        }
    }

    /**
     * The adapter's list was replaced (notifyDataSetChanged): the stack starts again at its first
     * card.
     */
    @Override
    public void onItemsChanged(RecyclerView recyclerView) {
        topPosition = 0;
        appearedPosition = -1;
    }

    private void place(View child, int index) {
        if (index == 0) {
            child.setTranslationX(dx);
            child.setTranslationY(dy);
            // A drag of half the width with maxDegree 20 turns the card 10 degrees; the off-screen
            // offset of 1.5 widths turns it 30.
            child.setRotation(getWidth() == 0 ? 0 : dx / getWidth() * maxDegree);
            child.setScaleX(1f);
            child.setScaleY(1f);
            return;
        }
        // As the top card moves away the cards below move up one step: at progress 0 they stay in
        // place, at 1 each sits where the card above it was.
        float progress = Math.min(1f, ratio());
        if (overlayInterpolator != null) {
            progress = overlayInterpolator.getInterpolation(progress);
        }
        float step = index - progress;
        // For the second card at progress 0.5 with scaleInterval 0.95: step 0.5, scale 1 - 0.5 ×
        // 0.05 = 0.975, offset half of translationInterval.
        float scale = 1f - step * (1f - scaleInterval);
        float offset = step * TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, translationInterval,
                context.getResources().getDisplayMetrics());
        child.setRotation(0);
        child.setScaleX(scale);
        child.setScaleY(scale);
        // None, or a side on the other axis, leaves this axis at zero.
        child.setTranslationX(stackFrom == StackFrom.Left ? -offset : stackFrom == StackFrom.Right ? offset : 0);
        child.setTranslationY(stackFrom == StackFrom.Top ? -offset : stackFrom == StackFrom.Bottom ? offset : 0);
    }

    private void placeAll() {
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            // Adapter position less topPosition is the card's depth, 0 for the top.
            place(child, getPosition(child) - topPosition);
        }
    }

    SwipeDirection direction() {
        // The larger axis wins and a tie goes to horizontal: dx -30, dy 20 gives Left, and a zero
        // offset gives Right.
        if (Math.abs(dx) >= Math.abs(dy)) {
            return dx < 0 ? SwipeDirection.Left : SwipeDirection.Right;
        }
        return dy < 0 ? SwipeDirection.Top : SwipeDirection.Bottom;
    }

    float ratio() {
        float x = getWidth() == 0 ? 0 : Math.abs(dx) / getWidth();
        float y = getHeight() == 0 ? 0 : Math.abs(dy) / getHeight();
        // Offset as a share of the view's size on the farther axis, capped at 1: dx 270 on a
        // 900-wide view gives 0.3, just at the default threshold.
        return Math.min(1f, Math.max(x, y));
    }

    boolean canDrag() {
        // Also false once every card has been swiped.
        return !animating && swipeableMethod.canSwipeManually() && topPosition < getItemCount();
    }

    /**
     * The user's finger moved the top card by (x, y) from where it went down.
     */
    void drag(float x, float y) {
        // A disabled axis is zeroed, so the card moves only along the allowed one.
        dx = canScrollHorizontal ? x : 0;
        dy = canScrollVertical ? y : 0;
        placeAll();
        listener.onCardDragging(direction(), ratio());
    }

    /**
     * The finger went up: past the threshold in an allowed direction the card leaves, else it
     * returns.
     */
    void release() {
        if (animating) {
            return;
        }
        SwipeDirection direction = direction();
        // A far drag towards a side missing from directions springs back.
        if (ratio() >= swipeThreshold && directions.contains(direction)) {
            swipeOut(direction, AnimationDuration.Normal.duration, new DecelerateInterpolator());
        } else {
            // A null direction marks a return, which ends in onCardCanceled instead of a swipe.
            animateTo(0, 0, AnimationDuration.Fast.duration, new DecelerateInterpolator(), null);
        }
    }

    /**
     * swipe(): the top card leaves as the swipe animation setting says.
     */
    void swipe() {
        if (animating || !swipeableMethod.canSwipeAutomatically() || topPosition >= getItemCount()) {
            return;
        }
        swipeOut(swipeAnimationSetting.direction, swipeAnimationSetting.duration, swipeAnimationSetting.interpolator);
    }

    private void swipeOut(SwipeDirection direction, int duration, Interpolator interpolator) {
        // The card ends one and a half times the view's size past that side, keeping its offset on
        // the other axis: Left on a 1000-wide view ends at dx -1500.
        float x = direction == SwipeDirection.Left ? -getWidth() * 1.5f
                : direction == SwipeDirection.Right ? getWidth() * 1.5f : dx;
        float y = direction == SwipeDirection.Top ? -getHeight() * 1.5f
                : direction == SwipeDirection.Bottom ? getHeight() * 1.5f : dy;
        animateTo(x, y, duration, interpolator, direction);
    }

    private void animateTo(final float toX, final float toY, int duration, Interpolator interpolator,
                           final SwipeDirection swipedTo) {
        // The animation starts from the current offset, so a return begins where the finger let
        // go.
        final float fromX = dx;
        final float fromY = dy;
        animating = true;
        ValueAnimator animator = ValueAnimator.ofFloat(0f, 1f);
        animator.setDuration(duration);
        animator.setInterpolator(interpolator);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                float f = (float) animation.getAnimatedValue();
                dx = fromX + (toX - fromX) * f;
                dy = fromY + (toY - fromY) * f;
                placeAll();
                if (swipedTo != null) {
                    // Only a leaving card reports its progress.
                    listener.onCardMoved(swipedTo, ratio());
                }
            }
        });
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                animating = false;
                // The offset is zeroed so the next card is placed at rest.
                dx = 0;
                dy = 0;
                if (swipedTo == null) {
                    placeAll();
                    listener.onCardCanceled();
                    return;
                }
                int swiped = topPosition;
                // The leaving view is looked up before topPosition moves on and is passed to
                // onCardDisappeared.
                View view = findViewByPosition(swiped);
                topPosition++;
                listener.onCardSwiped(swipedTo, swiped);
                listener.onCardDisappeared(view, swiped);
                // The new layout drops the swiped card, brings in one more from below and
                // announces the new top card.
                requestLayout();
            }
        });
        animator.start();
    }
}
