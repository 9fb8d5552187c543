/*
 * Bends the RecyclerView's children into an arc by pushing each child down according to its
 * horizontal distance from the centre. The offset is recomputed for every attached child after
 * each layout pass and each scroll change, so the curve follows scrolling. Overscroll is turned
 * off in the constructor.
 */
package com.za.youth.ui.profile.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

/**
 * @des arc layout
 */

public class ArcRecyclerView extends RecyclerView {
    private boolean needLoop = true;

    public ArcRecyclerView(Context context) {
        this(context, null);
    }

    public ArcRecyclerView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ArcRecyclerView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setOverScrollMode(OVER_SCROLL_NEVER);
    }

    public void applyArcEffect(View child, RecyclerView parent) {
        //当前view中心点到根view中义点 距离*比例
        float radioPos = 0.15f;
        float maxHeight = 500;
        float centerCX = child.getWidth() * 0.5f;
        float midX = parent.getWidth() * 0.5f - centerCX;
        // Distance is measured from where the child's left edge would sit if it were centred, then
        // scaled by 0.15. Example: a 1000 px parent and a 100 px child at x 50 give midX 450 and
        // distance 60; at x 450 the distance is 0.
        float distance = (midX - child.getX()) * radioPos;

        child.setPivotX(centerCX);
        child.setPivotY(0);
        float angle = distance * 0.017453294f;
        // 1 - cos is zero for a centred child and grows equally on both sides, so the drop is
        // symmetric. In the example, 60 gives an angle of about 1.047, cos of about 0.5, and t =
        // 0.5 * 500 * 0.15 = 37.5 px.
        float t = (float) (1 - Math.cos(angle)) * maxHeight * radioPos;
        child.setTranslationY(t);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        // With looping off, clipping is disabled so that children shifted downward can draw
        // outside the padding and the bounds.
        if (!needLoop) {
            this.setClipToPadding(false);
            this.setClipChildren(false);
        }
        if (getLayoutManager() == null) {
            return;
        }
        final int childCount = getLayoutManager().getChildCount();
        for (int i = 0; i < childCount; i++) {
            applyArcEffect(this.getChildAt(i), this);
        }
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        final int childCount = getChildCount();
        for (int i = 0; i < childCount; i++) {
            applyArcEffect(this.getChildAt(i), this);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        //按下时触发一次点击
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            // A click fires as soon as the finger goes down, before RecyclerView handles the
            // touch.
            performClick();
        }
        return super.onTouchEvent(event);
    }

    @Override
    public boolean performClick() {
        return super.performClick();
    }

    public void setNeedLoop(boolean needLoop) {
        this.needLoop = needLoop;
    }
}
