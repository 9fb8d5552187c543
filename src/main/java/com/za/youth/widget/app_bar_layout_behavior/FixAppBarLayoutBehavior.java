/*
 * An AppBarLayout behavior that flips the sign of a nested fling's vertical velocity when it
 * disagrees with the direction of the last pre-scroll. It also stops non-touch nested scrolling
 * once the bar sits at either end of its range. onNestedPreScroll runs the edge check and then
 * stores the direction in scrollingDown, and onNestedFling reads that flag later, so the
 * correction relies on a pre-scroll having come first. For upward flings from a RecyclerView, the
 * fling is reported to the base class as consumed when the first laid-out child's adapter position
 * is past 5.
 */
package com.za.youth.widget.app_bar_layout_behavior;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.view.ViewCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.appbar.AppBarLayout;

/**
 * <p>Description: 按滑动方向修正惯性速度，并在AppBarLayout到达边界时停止非触摸的嵌套滚动</p>
 */
public class FixAppBarLayoutBehavior extends AppBarLayout.Behavior {
    private boolean scrollingDown;

    public FixAppBarLayoutBehavior() {
        super();
    }

    @Override
    public boolean onNestedFling(CoordinatorLayout coordinatorLayout, AppBarLayout child, View target, float velocityX, float velocityY, boolean consumed) {
        // A sign that disagrees with the recorded direction is negated: velocityY 1200 after a
        // pre-scroll with dy -10 becomes -1200.
        if (velocityY > 0 && !scrollingDown || velocityY < 0 && scrollingDown) {
            velocityY = velocityY * -1;
        }
        // Only upward flings, judged after the correction, from a RecyclerView get their consumed
        // flag replaced; here getChildAt(0) is the first laid-out child, not necessarily adapter
        // item 0.
        if (target instanceof RecyclerView && velocityY < 0) {
            final RecyclerView recyclerView = (RecyclerView) target;
            final int firstVisibleItem = recyclerView.getChildAdapterPosition(recyclerView.getChildAt(0));
            consumed = firstVisibleItem > 5;//这里的5可以改成自己想要的大小
        }
        return super.onNestedFling(coordinatorLayout, child, target, velocityX, velocityY, consumed);
    }

    public FixAppBarLayoutBehavior(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void onNestedPreScroll(CoordinatorLayout coordinatorLayout, AppBarLayout child, View target, int dx, int dy, int[] consumed, int type) {
        super.onNestedPreScroll(coordinatorLayout, child, target, dx, dy, consumed, type);
        stopFlingAtEdge(dy, child, target, type);
        // The flag is set after the edge check, which reads dy itself; a dy of 0 counts as not
        // scrolling down.
        scrollingDown = dy > 0;
    }

    @Override
    public void onNestedScroll(CoordinatorLayout coordinatorLayout, AppBarLayout child,
                               View target, int dxConsumed, int dyConsumed, int dxUnconsumed, int dyUnconsumed, int type) {
        super.onNestedScroll(coordinatorLayout, child, target, dxConsumed, dyConsumed, dxUnconsumed, dyUnconsumed, type);
        // The unconsumed remainder is tested, so only scroll left over after the target and the
        // bar have taken their share can stop the fling at an edge.
        stopFlingAtEdge(dyUnconsumed, child, target, type);
    }

    /**
     * 非触摸滚动到达顶部或底部时停止嵌套滚动
     */
    private void stopFlingAtEdge(int dy, AppBarLayout child, View target, int type) {
        // Touch scrolls never stop here. Offset 0 is fully expanded and -totalScrollRange is fully
        // collapsed: with a range of 300, offset -300 and dy 20 stop the scroll, and offset 0 with
        // dy -5 stops it too.
        if (ViewCompat.TYPE_NON_TOUCH == type) {
            int offset = getTopAndBottomOffset();
            if (dy < 0 && offset == 0) {
                ViewCompat.stopNestedScroll(target, ViewCompat.TYPE_NON_TOUCH);
            } else if (dy > 0 && offset == -child.getTotalScrollRange()) {
                ViewCompat.stopNestedScroll(target, ViewCompat.TYPE_NON_TOUCH);
            }
        }
    }
}
