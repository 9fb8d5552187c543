/*
 * Builds a five-tab bottom bar: a white strip pinned to the bottom, then a horizontal row of
 * equal-width TabItemView children, one per entry of the icon, text and animation arrays. Each tab
 * gets a BottomTabClickListener built with this widget. selectTab applies a choice after a 200 ms
 * debounce: it notifies TabClickListener first and then switches which tab looks selected. A
 * two-entry history of accepted selections detects the same tab chosen twice in a row. setRedPoint
 * and setUnReadCount update badges on the tabs in tabItems, whose order matches the arrays and the
 * view ids.
 */
package com.za.youth.widget;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.za.youth.R;
import com.talreren.base.util.DimensionUtils;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;
import java.util.concurrent.TimeUnit;

/**
 * 首页tab 栏
 */
public class BottomTabWidget extends FrameLayout {

    /**
     * Parallel arrays indexed by tab position; normalIcons.length sets the tab count and the 0–4
     * range that selectTab accepts.
     */
    private static final int[] normalIcons = {R.drawable.icon_tab_home_normal,R.drawable.icon_tab_live_normal, R.drawable.icon_tab_moment_normal,  R.drawable.icon_tab_message_normal, R.drawable.icon_tab_mine_normal};
    private static final int[] selectedIcons = {R.drawable.icon_tab_home_select, R.drawable.icon_tab_live_pressed, R.drawable.icon_tab_moment_select, R.drawable.icon_tab_message_select, R.drawable.icon_tab_mine_select};

    private static final String[] placeholderTexts = new String[]{"", "", "", "", "",""};

    private static final String[] animationFiles = new String[]{"animation/icon_tab_home_pre.json",
                                                                "animation/icon_tab_icon_live.json",
                                                                "animation/icon_tab_moment_pre.json",
                                                                "animation/icon_tab_msg_pre.json",
                                                                "animation/icon_tab_me_pre.json"};

    /**
     * Labels for the unselected and selected states; selectTab swaps between them, so they may
     * differ per tab even though they match now.
     */
    private static final String[] tabTexts = new String[]{"推荐", "偶遇", "瞬间", "消息", "我"};
    private static final String[] selectedTabTexts = new String[]{"推荐", "偶遇", "瞬间", "消息", "我"};
    /**
     * -1 until the first accepted selection; it reaches onTabChanged as lastIndex.
     */
    private int currentIndex = -1;
    private TabClickListener tabListener;
    private List<TabItemView> tabItems = new ArrayList<>();
    /**
     * Holds at most the last two accepted indexes, oldest first, and is used to spot a repeated
     * selection.
     */
    private LinkedList<Integer> recentSelections = new LinkedList<>();
    /**
     * nanoTime of the last accepted selectTab call; 0 at start.
     */
    private long lastClickTime;

    public BottomTabWidget(@NonNull Context context) {
        this(context, null);
    }

    public BottomTabWidget(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BottomTabWidget(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // The background color is transparent, and then its drawable's alpha is lowered to 100 of
        // 255.
        setBackgroundColor(getResources().getColor(R.color.transparent));
        getBackground().setAlpha(100);
        setupViews();
    }

    private void initTabItems() {
        LinearLayout.LayoutParams contentParams;
        LinearLayout container = new LinearLayout(getContext());
        container.setBackgroundColor(getResources().getColor(R.color.transparent));
        TabItemView tabItem;
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
        for (int i = 0; i < normalIcons.length; i++) {
            tabItem = TabItemView.newInstance(getContext());
            tabItem.setIconConfig(normalIcons[i], selectedIcons[i], placeholderTexts[i],animationFiles[i]);
            tabItem.setTabText(tabTexts[i]);
            tabItem.setState(false, false);
            // The view id equals the tab index, so the id can stand for the tab's position.
            tabItem.setId(i);
            contentParams = new LinearLayout.LayoutParams(0, LayoutParams.MATCH_PARENT);
            contentParams.weight = 1;
            // Each tab stops 3 dp above the bottom edge of the bar.
            contentParams.bottomMargin = DimensionUtils.dpToPx(getContext(), 3.0F);
            tabItem.setOnClickListener(new BottomTabClickListener(this));
            tabItems.add(tabItem);
            container.addView(tabItem, contentParams);
        }
        addView(container, layoutParams);
    }

    private void addBottomDivider() {
        View divider = new View(getContext());
        LayoutParams layoutParams = new LayoutParams(LayoutParams.MATCH_PARENT, getResources().getDimensionPixelSize(R.dimen.tab_item_bg_height));
        divider.setBackgroundColor(Color.WHITE);
        layoutParams.gravity = Gravity.BOTTOM;
        addView(divider, layoutParams);
    }

    private void setupViews() {
        // The strip is added first, so the tab row added after it is drawn over it.
        addBottomDivider();
        initTabItems();
    }

    public void setOnTabClickListener(TabClickListener l) {
        this.tabListener = l;
    }

    public void selectTab(int index) {
        // 防重复点击
        if (tabListener == null || index < 0 || index >= normalIcons.length) {
            return;
        }
        // Debounce: a call is accepted only when more than 200 ms have passed since the last
        // accepted one, measured with nanoTime. For example, with calls at 0 ms and 150 ms, the
        // second call is dropped.
        long now = System.nanoTime();
        long clickInterval = now - lastClickTime;
        long ms = TimeUnit.NANOSECONDS.toMillis(clickInterval);
        if (ms > 200) {
            lastClickTime = System.nanoTime();
            // The listener hears the change before any view state moves. lastIndex is -1 on the
            // first selection, and isReselect is true when the same tab is chosen again.
            tabListener.onTabChanged(currentIndex, index, index == currentIndex);
            // The old tab is reset before the new one is set, so when index equals currentIndex
            // the tab still ends up selected.
            if (currentIndex >= 0 && currentIndex < normalIcons.length) {
                tabItems.get(currentIndex).setState(false, true);
                tabItems.get(currentIndex).setTabText(tabTexts[currentIndex]);

            }
            tabItems.get(index).setState(true, false);
            tabItems.get(index).setTabText(selectedTabTexts[index]);
            currentIndex = index;
            // Only the last two accepted indexes are kept. Choosing 2 then 2 gives [2, 2] and
            // fires onTabReselected as well as onTabChanged; choosing 2 then 3 gives [2, 3] and
            // does not.
            recentSelections.offer(index);
            if (recentSelections.size() > 2) {
                recentSelections.poll();
            }
            if (recentSelections.size() == 2 && recentSelections.get(0) == index && recentSelections.get(1) == index) {
                tabListener.onTabReselected(index);
            }
        }
    }

    /**
     * Shows a dot for number > 0 and hides it for zero or less. index must lie in 0–4, since
     * tabItems.get throws otherwise.
     */
    public void setRedPoint(int index, int number) {
        if (getChildCount() < 1) {
            return;
        }
        TabItemView tabItemView = tabItems.get(index);
        if (tabItemView == null || tabItemView.getChildCount() < 1) {
            return;
        }
        if (number > 0) {
            tabItemView.showRedDot();
        } else {
            tabItemView.hideRedDot();
        }
    }

    public void setUnReadCount(int unReadCount) {
        if (getChildCount() < 1) {
            return;
        }
        // Index 3 is the fourth tab, labelled 消息. A positive count is shown as a number; zero or
        // less hides it.
        TabItemView tabItemView = tabItems.get(3);
        if (tabItemView == null || tabItemView.getChildCount() < 1) {
            return;
        }
        if (unReadCount > 0) {
            tabItemView.setRedPointNum(unReadCount);
        } else {
            tabItemView.hideRedPoint();
        }
    }

    public interface TabClickListener {

        void onTabChanged(int lastIndex, int openIndex, boolean isReselect);

        void onTabReselected(int index);

    }

}
