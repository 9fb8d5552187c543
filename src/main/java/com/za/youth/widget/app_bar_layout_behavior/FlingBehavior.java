/*
 * An AppBarLayout behavior that flips the sign of a nested fling's vertical velocity when it
 * disagrees with the most recent pre-scroll direction. Both onNestedPreScroll overloads store that
 * direction, so the older untyped callback and the typed one each feed onNestedFling. Upward
 * flings from a RecyclerView whose first laid-out child sits past adapter position 5 are passed on
 * as consumed.
 */
package com.za.youth.widget.app_bar_layout_behavior;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.appbar.AppBarLayout;

/**
 * <p>Description: 按最近的滑动方向修正AppBarLayout的惯性滑动速度</p>
 */
public class FlingBehavior extends AppBarLayout.Behavior {
    /**
     * Updated by both onNestedPreScroll overloads below. A dy of 0 counts as not
     * scrolling down.
     */
    private boolean scrollingDown;

    public FlingBehavior() {
        super();
    }

    @Override
    public boolean onNestedFling(CoordinatorLayout coordinatorLayout, AppBarLayout child, View target, float velocityX, float velocityY, boolean consumed) {
        // For example, velocityY -800 after a pre-scroll with dy 15 becomes 800, matching the
        // downward drag.
        if (velocityY > 0 && !scrollingDown || velocityY < 0 && scrollingDown) {
            velocityY = velocityY * -1;
        }
        if (target instanceof RecyclerView && velocityY < 0) {
            final RecyclerView recyclerView = (RecyclerView) target;
            final int firstVisibleItem = recyclerView.getChildAdapterPosition(recyclerView.getChildAt(0));
            // The consumed value passed in is replaced here, so the result depends only on how far
            // the list is scrolled.
            consumed = firstVisibleItem > 5;//这里的5可以改成自己想要的大小
        }
        return super.onNestedFling(coordinatorLayout, child, target, velocityX, velocityY, consumed);
    }

    public FlingBehavior(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    //记录滑动方向：dy 大于0时 scrollingDown = true，否则 scrollingDown = false
    @Override
    public void onNestedPreScroll(CoordinatorLayout coordinatorLayout, AppBarLayout child, View target, int dx, int dy, int[] consumed) {

        super.onNestedPreScroll(coordinatorLayout, child, target, dx, dy, consumed);
        scrollingDown = dy > 0;
    }

    @Override
    public void onNestedPreScroll(CoordinatorLayout coordinatorLayout, AppBarLayout child, View target, int dx, int dy, int[] consumed, int type) {
        super.onNestedPreScroll(coordinatorLayout, child, target, dx, dy, consumed, type);
        // This overload receives both touch and non-touch pre-scrolls, so a pre-scroll during a
        // fling also updates the direction.
        scrollingDown = dy > 0;
    }
}
