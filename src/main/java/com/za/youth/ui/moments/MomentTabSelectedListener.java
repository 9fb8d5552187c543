/*
 * Tab listener for the moments home page. On select it stores the tab position on the fragment,
 * restyles the tab, switches the ViewPager and sends a tab-click tracking event. On unselect it
 * only restyles the tab, and reselect does nothing.
 */
package com.za.youth.ui.moments;

import com.za.youth.widget.tab_indicator.TabLayout;
import com.za.youth.ui.moments.stat.MomentTracker;

class MomentTabSelectedListener implements TabLayout.OnTabSelectedListener
{
    final MomentFragment fragment;
    
    MomentTabSelectedListener(MomentFragment fragment)
    {
        this.fragment = fragment;
    }
    
    @Override
    public void onTabSelected(TabLayout.Tab tab) {
        fragment.position = tab.getPosition();
        // 更新选中状态样式
        if (tab.getCustomView() == null) {
            // The position has already been stored at this point, but a tab without a custom view
            // skips the page switch and the tracking event.
            return;
        }
        // tabHolder is overwritten on every select and unselect, so it holds whichever tab was
        // handled last.
        fragment.tabHolder = new MomentFragment.TabViewHolder(tab.getCustomView());
        fragment.updateTabStyle(fragment.tabHolder, true);
        // 切换页面
        fragment.viewPager.setCurrentItem(fragment.position);
        
        // 发送埋点事件
        String tabName = (fragment.position == 2) ? "NewTab"
                : ((fragment.position == 1) ? "HotTab" : "");
        // Position 2 sends NewTab, position 1 sends HotTab, and any other position sends an empty
        // string.
        MomentTracker.trackListTabClick("MomentHomePage", tabName);
    }
    
    @Override
    public void onTabUnselected(TabLayout.Tab tab) {
        // 重置未选中状态样式
        if (tab.getCustomView() == null) {
            return;
        }
        fragment.tabHolder = new MomentFragment.TabViewHolder(tab.getCustomView());
        fragment.updateTabStyle(fragment.tabHolder, false);
    }
    
    @Override
    public void onTabReselected(TabLayout.Tab tab) {
    
    }
}
